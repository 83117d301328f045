/*
 * Part of the backend stand-in (see BackendServer): orders and their status history.
 */
package backend;

class OrderApi {

    OrderApi(BackendServer server) {
    }
}
