/*
 * Part of the backend stand-in (see BackendServer): the house API (housing projects, their details, albums and floor plans).
 */
package backend;

class HouseApi {

    HouseApi(BackendServer server) {
    }
}
