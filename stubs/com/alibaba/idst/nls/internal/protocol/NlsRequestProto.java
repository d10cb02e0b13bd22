// Stand-in for NLS speech SDK: request settings holder.
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequestProto {
}
