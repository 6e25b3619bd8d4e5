/*
 * Gson factory that serializes declared List types through its own adapter, which reads a JSON
 * array into an ArrayList and writes each element back out. create checks the declared raw type,
 * resolves the element type and its adapter, and hands both to ListAdapter2. ListAdapter2 wraps
 * the element adapter in RuntimeTypeAdapter and uses it for every element in both directions. JSON
 * null and Java null map to each other.
 */
package com.bj.lexueying.alliance.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * GSON类型转换
 */
public class ListTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Type elemType = type.getType();
        // Returning null makes Gson try other factories: List<Foo> and ArrayList<Foo> pass both
        // checks, LinkedList<Foo> fails the second (an ArrayList can't be assigned to it), and
        // Collection<Foo> fails the first.
        if (!List.class.isAssignableFrom(type.getRawType())
                || !type.getRawType().isAssignableFrom(ArrayList.class)) {
            return null;
        }
        Type elementType = $Gson$Types.getCollectionElementType(elemType, type.getRawType());
        TypeAdapter<?> elemTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        return (TypeAdapter<T>) new ListAdapter2(gson, elementType, elemTypeAdapter);
    }

    private static final class ListAdapter2<E> extends TypeAdapter<List<E>> {
        private final TypeAdapter<E> elementAdapter;

        /**
         * The given element adapter is not used directly; every element goes through the
         * RuntimeTypeAdapter built here from the Gson instance and the element type.
         */
        public ListAdapter2(Gson context, Type elementType, TypeAdapter<E> elementAdapter) {
            super();
            this.elementAdapter = new RuntimeTypeAdapter<>(context, elementAdapter, elementType);
        }

        @Override
        public List<E> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            List<E> list = new ArrayList<>();
            // When the exception below is swallowed, the method still returns the list, holding
            // only the elements read before the failure, possibly none.
            try {
                in.beginArray();
                while (in.hasNext()) {
                    E instance = elementAdapter.read(in);
                    list.add(instance);
                }
                in.endArray();
            } catch (IllegalStateException e) {
                // only swallowed when the reader reports an empty path
                if (!"".equals(in.getPath())) {
                    throw e;
                }
            }
            return list;
        }

        @Override
        public void write(JsonWriter out, List<E> value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (E item : value) {
                elementAdapter.write(out, item);
            }
            out.endArray();
        }
    }
}
