// Stand-in for the Facebook SDK's GraphRequest: sends the path, parameters and token to the Graph
// replacement (GraphConnection) and waits for the answer.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private GraphJSONObjectCallback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        GraphRequest request = new GraphRequest(accessToken, "me", null, HttpMethod.GET);
        request.callback = callback;
        return request;
    }

    public static GraphResponse executeAndWait(GraphRequest request) {
        return request.executeAndWait();
    }

    public GraphResponse executeAndWait() {
        GraphResponse response = GraphConnection.send(httpMethod, graphPath, parameters, accessToken);
        if (callback != null) {
            callback.onCompleted(response.getJSONObject(), response);
        }
        return response;
    }
}
