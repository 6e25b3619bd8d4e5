package com.bj.lexueying.alliance.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Gson adapter that reads with the declared type's adapter but, on each write, may switch to the
 * adapter for the value's actual class. The switch lets a subclass value be written with its own
 * adapter. A custom adapter for the declared type is still preferred over a purely reflective
 * adapter for the runtime class.
 */
final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {

    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type declaredType;

    RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {

        TypeAdapter<T> chosen = delegate;
        Type runtimeType = resolveType(declaredType, value);
        // Class objects are unique, so for a Class declared type this differs only when the value
        // is a subclass instance. For example, declared Animal with a Dog value picks Dog's
        // adapter, unless that one is reflective and Animal's is not.
        if (runtimeType != declaredType){
            TypeAdapter<T> runtimeTypeAdapter = (TypeAdapter<T>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(runtimeType));
            chosen = runtimeTypeAdapter;
            // 运行时类型只能反射序列化时，优先使用声明类型的适配器
            if (runtimeTypeAdapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter && !(delegate instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = delegate;
            }
        }
        chosen.write(out, value);
    }

    private Type resolveType(Type declaredType, Object value) {
        // A null value always keeps the declared type.
        return value != null
                && (declaredType == Object.class || declaredType instanceof TypeVariable || declaredType instanceof Class) ? value.getClass() : declaredType;
    }
}
