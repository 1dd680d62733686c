/*
 * Part of the stand-in payment server (see PayServer): dashboard and home (issue 4).
 */
package stubserver;

class HomeEndpoints {
    static void register(final PayServer server) {
        final Store store = server.store;
    }
}
