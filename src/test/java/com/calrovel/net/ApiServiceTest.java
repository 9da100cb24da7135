package com.calrovel.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/** The service proxy, built as Api builds it, against a client that answers every request itself. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Test
    public void createQRCodeFetchesTheDomainItself() throws Exception {
        List<String> urls = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            urls.add(chain.request().method() + " " + chain.request().url());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        }).build();
        ApiService service = new Retrofit.Builder().addConverterFactory(JacksonConverterFactory.create()).client(client)
                .baseUrl(UrlConstants.DOMAIN).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiService.class);

        ResponseBody body = service.createQRCode().toBlocking().single();

        assertEquals(3, body.bytes().length);
        assertEquals("GET " + UrlConstants.DOMAIN, urls.get(0));
    }
}
