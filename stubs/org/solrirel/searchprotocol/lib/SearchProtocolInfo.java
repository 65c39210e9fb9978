// Stand-in for the search-protocol SDK's options object and its builder `a`.
package org.solrirel.searchprotocol.lib;

public class SearchProtocolInfo {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public String pos;

    public static final class a {
        public boolean a;
        public boolean b;
        public boolean c;
        public boolean d;

        public SearchProtocolInfo a() {
            SearchProtocolInfo info = new SearchProtocolInfo();
            info.a = a;
            info.b = b;
            info.c = c;
            info.d = d;
            return info;
        }
    }
}
