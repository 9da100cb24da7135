/*
 * Package-private contract for the HTTP layer, implemented by HttpManager. It covers queueing a
 * signed JSON request or a form request, cancelling requests by tag, and loading an image into a
 * view.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import android.widget.ImageView;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.android.volley.Response;

import java.util.Map;

interface NetworkClient {
	<T extends BaseModel> void addJsonRequest(int method, String url, Class responseClass, Map<String, String> headers, BLRequest requestModel, Response.Listener<T> listener, Response.ErrorListener errorListener);

	void addStringRequest(int method, String url, Map<String, String> headers, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener);

	void cancelRequests(String tag);

	void loadImage(String imageURL, ImageView imageView, int id);
}
