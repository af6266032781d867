/*
 * An OkHttp interceptor that rewrites only requests to api.weatherservice.example; requests to any
 * other host pass through untouched. For a matching request it copies the path, host, scheme and
 * every query pair into an ApiRequest and has ApiRequestMaker.make process it with the app key and
 * secret. It then sends a fresh Request built from that ApiRequest's method, URL, headers and form
 * or byte body. getHeadersFromMap flattens the ApiRequest's multi-valued header map into the form
 * Headers.of takes.
 */
package com.alibaba.cloudapi.sdk.interceptor;

import com.alibaba.cloudapi.sdk.enums.HttpConnectionModel;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.enums.ParamPosition;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.signature.SignerFactoryManager;
import com.alibaba.cloudapi.sdk.util.ApiRequestMaker;
import com.alibaba.cloudapi.sdk.util.HttpCommonUtil;
import com.elvedex.common.utils.AppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliyunInterceptor implements Interceptor {
	
	static Logger mLogger = LoggerFactory.getLogger("AliyunInterceptor");
	
	/**
	 * Both credentials are handed to ApiRequestMaker.make on every rewritten request.
	 */
	String appKey = "YOUR_APP_KEY";
	String appSecret = "YOUR_APP_SECRET";
	
	public AliyunInterceptor() {
		SignerFactoryManager.findSignerFactory("HmacSHA256"); // class load registers them (1.1.7 has no init())
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		HttpUrl url = request.url();
		// HttpUrl.host returns the lowercased host, so this is an exact match on that one name,
		// regardless of case; subdomains do not match.
		if (url.host().equals("api.weatherservice.example")) {
			return chain.proceed(buildRequest(request));
		}else {
			return  chain.proceed(request);
		}
	}
	
	private Request buildRequest(Request request) {
		// Only the encoded path is taken here, and the method is fixed to GET. The incoming
		// request's headers and body are not copied, and the query is added pair by pair below.
		ApiRequest aReq = new ApiRequest(HttpMethod.GET,request.url().encodedPath());
        //单连接模式需要手动设置host和scheme
		
		if (aReq.getHttpConnectionMode() == HttpConnectionModel.SINGER_CONNECTION) {
			
			aReq.setHost(request.url().host());
	
			// Single-connection mode keeps the scheme that the incoming URL used.
			aReq.setScheme(request.url().isHttps() ? Scheme.HTTPS : Scheme.HTTP); 
		}
		
		if (AppHelper.checkCollection(request.url().queryParameterNames())) {
			// The index loop reads pairs by position, so len counts every name/value pair,
			// repeated names included. Example: a=1&a=2&b=3 gives len 3 and adds all three.
			int len = request.url().querySize();
			for(int i=0;i<len;i++) {
				String name = request.url().queryParameterName(i);
				String value = request.url().queryParameterValue(i);
				aReq.addParam(name, value, ParamPosition.QUERY, false);
				mLogger.info("addParam:{}:{}", name, value);
			}
		}
        
        // Runs after every query pair is added. The URL, headers and params read below all come
        // from aReq as it stands after this call.
        ApiRequestMaker.make(aReq, appKey, appSecret);
        RequestBody requestBody = null;
        // Form params take precedence over a byte body. When neither has content, the body stays
        // null, which Request.Builder.method accepts for GET.
        if(aReq.getFormParams()!=null&&aReq.getFormParams().size()>0){
            requestBody = RequestBody.create(MediaType.parse(aReq.getMethod().getRequestContentType()),HttpCommonUtil.buildParamString(aReq.getFormParams()));
        }else if(aReq.getBody()!=null&&aReq.getBody().length>0){
            requestBody = RequestBody.create(MediaType.parse(aReq.getMethod().getRequestContentType()),aReq.getBody());
        }
	       
	    Request nRequest =  new Request.Builder()
	                    .method(aReq.getMethod().getValue(),requestBody)
	                    .url(aReq.getUrl())
	                    .headers(getHeadersFromMap(aReq.getHeaders()))
	                    .build();
		return nRequest;
	}
	 /**
	  * Builds an alternating name/value array with one pair per value, so repeated values become
	  * repeated headers: {X-A=[1,2]} gives X-A,1,X-A,2. A key with an empty list adds nothing.
	  */
	 private Headers getHeadersFromMap(Map<String,List<String>> headers){
	        List<String> heads = new ArrayList<String>();
	        for(Iterator<Map.Entry<String,List<String>>> it = headers.entrySet().iterator();it.hasNext();){
	            Map.Entry<String,List<String>> entry = it.next();
	            for (String s : entry.getValue()) {
	                heads.add(entry.getKey());
	                heads.add(s);
	            }
	        }
	        return Headers.of(heads.toArray(new String[heads.size()]));
	    }

}
