/*
 * Retrofit interface for the version request: the caller supplies the path segment and query
 * parameters, and the XML reply arrives as an Observable.
 */
package app.update;

import io.reactivex.Observable;

import java.util.Map;

import app.update.model.CheckResponse;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface VersionApi {
    @GET("{url}")
    Observable<CheckResponse> fetchVersionInfo(@Path("url") String url, @QueryMap Map<String, String> map);
}
