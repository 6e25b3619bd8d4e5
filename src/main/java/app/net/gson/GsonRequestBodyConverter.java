/*
 * Serializes a request value into a UTF-8 JSON RequestBody, using the TypeAdapter supplied by
 * GsonConverterFactory. Retrofit calls convert, which casts the value and hands it to toBody.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toBody(T value) throws IOException {
        //OkHttp 自带的 Buffer
        Buffer buffer = new Buffer();
        //封装成ＵＴＦ－８的流
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        //转成gson 的读写类
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        //根据泛型的 对象数据 T 调用 adapter　的write　方法写进去
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer; reading the buffer before this could
        // miss bytes still held by the writers.
        jsonWriter.close();
        // The bytes are copied out as a ByteString, so the body no longer depends on the buffer.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    @Override
    public Object convert(Object value) throws IOException {
        // An unchecked cast; a value of the wrong type fails inside the adapter's write.
        return toBody((T) value);
    }
}
