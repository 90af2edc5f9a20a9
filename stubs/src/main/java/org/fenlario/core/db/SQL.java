/* Stand-in for the host platform: the entry to bulk updates by entity and to JPQL given as text, with paging. */
package org.fenlario.core.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.PaginateCompletion;
import org.hibernate.query.Query;

public class SQL<T> {
    public interface PageHandler<T> {
        void handle(List<T> page, PaginateCompletion completion);
    }

    private final String jpql;
    private final Map<String, Object> params = new HashMap<>();
    private int limit;
    private boolean skipIncreaseOffset;

    private SQL(String jpql) {
        this.jpql = jpql;
    }

    public static UpdateQuery New(Class<?> voClass) {
        return new UpdateQuery(voClass);
    }

    public static <T> SQL<T> New(String jpql, Class<T> resultClass) {
        // In this stub resultClass is ignored, so rows are cast unchecked and a type that does not
        // match shows up only where a caller uses a row.
        return new SQL<>(jpql);
    }

    public SQL<T> param(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public SQL<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public SQL<T> skipIncreaseOffset(boolean skip) {
        skipIncreaseOffset = skip;
        return this;
    }

    @SuppressWarnings("unchecked")
    private List<T> rows(long offset, int max) {
        return DatabaseFacade.instance.tx(s -> {
            Query<?> q = Where.bind(s.createQuery(jpql), params);
            q.setFirstResult((int) offset);
            if (max > 0) {
                q.setMaxResults(max);
            }
            return (List<T>) q.list();
        });
    }

    public T find() {
        List<T> rows = rows(0, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<T> list() {
        return rows(0, limit);
    }

    public void paginate(long count, PageHandler<T> handler, NoErrorCompletion completion) {
        long size = limit > 0 ? limit : Math.max(count, 1);
        page(0, (count + size - 1) / size, handler, completion);
    }

    private void page(long n, long pages, PageHandler<T> handler, NoErrorCompletion completion) {
        if (n >= pages) {
            completion.done();
            return;
        }
        List<T> rows = rows(skipIncreaseOffset ? 0 : n * limit, limit);
        handler.handle(rows, new PaginateCompletion(completion) {
            @Override
            public void done() {
                page(n + 1, pages, handler, completion);
            }

            @Override
            public void allDone() {
                completion.done();
            }
        });
    }
}
