/*
 * Parses each JSON response twice: first as RespCommon to check its code field, then into the type
 * Retrofit asked for. Any failure status becomes a ResultException instead of a parsed object.
 */
package app.net.gson;

import com.bj.lexueying.alliance.bean.response.RespCommon;
import com.bj.lexueying.alliance.utils.api.ResultException;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter {
    private final Gson gson;
    private final Type type;
    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    public T fromBody(ResponseBody value) throws IOException {
        // Reads the whole body as a string so that it can be parsed twice.
        String result = value.string();
        try {
            RespCommon respStatus = gson.fromJson(result, RespCommon.class);
            String code = respStatus.code;
            // Any code other than the string 0, including a missing code, throws ResultException
            // carrying the message, the code and the raw text.
            if (!"0".equals(code)) {
                throw new ResultException(respStatus.message, code,result);
            }
            return gson.fromJson(result, type);
        } finally {
            // The body is closed on success and on failure.
            value.close();
        }
    }

    @Override
    public Object convert(Object value) throws IOException {
        return fromBody((ResponseBody) value);
    }
}
