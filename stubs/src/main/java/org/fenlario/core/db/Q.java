/* Stand-in for the host platform: a query over one entity built from its metamodel attributes. */
package org.fenlario.core.db;

import java.util.Collection;
import java.util.List;
import javax.persistence.metamodel.SingularAttribute;

import org.hibernate.query.Query;

public class Q {
    private final Class<?> voClass;
    private final Where where = new Where();
    private SingularAttribute<?, ?> selected;

    private Q(Class<?> voClass) {
        this.voClass = voClass;
    }

    public static Q New(Class<?> voClass) {
        return new Q(voClass);
    }

    public Q eq(SingularAttribute<?, ?> attr, Object value) {
        where.add(attr, "=", value);
        return this;
    }

    public Q notEq(SingularAttribute<?, ?> attr, Object value) {
        where.add(attr, "<>", value);
        return this;
    }

    public Q in(SingularAttribute<?, ?> attr, Collection<?> values) {
        where.in(attr, values, false);
        return this;
    }

    public Q notIn(SingularAttribute<?, ?> attr, Collection<?> values) {
        where.in(attr, values, true);
        return this;
    }

    public Q isNull(SingularAttribute<?, ?> attr) {
        where.isNull(attr);
        return this;
    }

    public Q select(SingularAttribute<?, ?> attr) {
        selected = attr;
        return this;
    }

    @SuppressWarnings("unchecked")
    private <K> List<K> run(String what, int max) {
        String jpql = String.format("select %s from %s e%s", what, voClass.getSimpleName(), where.text());
        return DatabaseFacade.instance.tx(s -> {
            Query<?> q = Where.bind(s.createQuery(jpql), where.params);
            if (max > 0) {
                q.setMaxResults(max);
            }
            return (List<K>) q.list();
        });
    }

    private String selection() {
        return selected == null ? "e" : "e." + selected.getName();
    }

    public <K> K find() {
        List<K> rows = run(selection(), 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <K> K findValue() {
        return find();
    }

    public <K> List<K> list() {
        return run(selection(), 0);
    }

    public <K> List<K> listValues() {
        return list();
    }

    public boolean isExists() {
        return !run("e", 1).isEmpty();
    }
}
