// Stand-in for AliUser login SDK: the protocol line of a login page.
package com.ali.user.mobile.register;

import java.util.Map;

public class ProtocolModel {

    public String protocolTitle;
    public Map<String, String> protocolItems;
    public int protocolItemColor;
}
