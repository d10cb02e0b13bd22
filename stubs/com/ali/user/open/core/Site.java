// Stand-in for AliMember (UCC) SDK: account sites.
package com.ali.user.open.core;

public class Site {

    public static final String TAOBAO = "taobao";

    /** Name of the mtop instance that carries a site's session. */
    public static String getMtopInstanceTag(String site) {
        return site;
    }
}
