package com.calrovel.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

/** The service proxy that Api builds, against a client that answers every request itself; the subscriber of the second domain's answers. */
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
        ApiService service = ReflectionHelpers.getField(new Api(client, RuntimeEnvironment.getApplication()), "mApiService");

        ResponseBody body = service.createQRCode().toBlocking().single();

        assertEquals(3, body.bytes().length);
        assertEquals("GET " + UrlConstants.DOMAIN, urls.get(0));
    }

    /** A second-domain answer of code 0 reaches a listener of the first kind as its data, of the third kind whole. */
    @Test
    public void secondDomainAnswerReachesTheFirstAndThirdListenerKinds() {
        BaseResponse<String> answer = new BaseResponse<>();
        answer.setData("ok");
        List<Object> heard = new ArrayList<>();
        Observable.just(answer).subscribe(new ProgressSubscriber2<BaseResponse<String>>((HttpOnNextListener<String>) heard::add, RuntimeEnvironment.getApplication(), false));
        Observable.just(answer).subscribe(new ProgressSubscriber2<BaseResponse<String>>((HttpOnNextListener3<BaseResponse<String>>) heard::add, RuntimeEnvironment.getApplication(), false));

        assertEquals(Arrays.asList("ok", answer), heard);
    }
}
