package com.veldafen.baselib.data;

import java.util.List;

/**
 * One page of a paged list answer.
 */
public class ListInfo<T> {
    private List<T> results;

    public List<T> getResults() {
        return results;
    }
}
