// Stands in for RxHttp (rxhttp.wrapper.param.RxHttp): form POST over OkHttp, JSON parsed by Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {

    private static OkHttpClient client = new OkHttpClient();
    private static String domain = "";

    private final String path;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String path) {
        this.path = path;
    }

    public static void init(OkHttpClient okHttpClient, String domainUrl) {
        client = okHttpClient;
        domain = domainUrl;
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(path);
    }

    public RxHttp add(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    /**
     * Posts on subscribe (on Schedulers.io()); a transport error or a non-2xx status goes to
     * onError.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        Request request = new Request.Builder().url(domain + path).post(form.build()).build();
        return Observable.<T>create(emitter -> {
            Call call = client.newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status fails here with a plain IOException, where RxHttp itself
                    // raises its HttpStatusCodeException.
                    throw new IOException("HTTP " + response.code());
                }
                emitter.onNext(new Gson().fromJson(response.body().string(), type));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
