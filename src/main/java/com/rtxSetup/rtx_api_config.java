/*
 * Static, mutable API base URL; tests repoint it at a local server.
 */
package com.rtxSetup;

public class rtx_api_config {
    public static String mApi = "http://localhost:8080/";
}
