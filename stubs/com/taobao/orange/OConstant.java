// Stand-in for Orange: server types and index update modes, passed by ordinal.
package com.taobao.orange;

public class OConstant {

    public enum SERVER {
        TAOBAO, YOUKU
    }

    public enum UPDMODE {
        O_XMD, O_ALL, O_EVENT
    }
}
