/* Stand-in for the host platform: a bulk update or delete over one entity built from its metamodel attributes. */
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.persistence.metamodel.SingularAttribute;

public class UpdateQuery {
    private final Class<?> voClass;
    private final Where where = new Where();
    private final List<String> sets = new ArrayList<>();

    UpdateQuery(Class<?> voClass) {
        this.voClass = voClass;
    }

    public UpdateQuery eq(SingularAttribute<?, ?> attr, Object value) {
        where.add(attr, "=", value);
        return this;
    }

    public UpdateQuery in(SingularAttribute<?, ?> attr, Collection<?> values) {
        where.in(attr, values, false);
        return this;
    }

    public UpdateQuery notIn(SingularAttribute<?, ?> attr, Collection<?> values) {
        where.in(attr, values, true);
        return this;
    }

    public UpdateQuery set(SingularAttribute<?, ?> attr, Object value) {
        sets.add(String.format("e.%s = %s", attr.getName(), where.param(value)));
        return this;
    }

    private int execute(String jpql) {
        return DatabaseFacade.instance.tx(s -> Where.bind(s.createQuery(jpql), where.params).executeUpdate());
    }

    public int update() {
        return execute(String.format("update %s e set %s%s", voClass.getSimpleName(), String.join(", ", sets), where.text()));
    }

    public int hardDelete() {
        return execute(String.format("delete from %s e%s", voClass.getSimpleName(), where.text()));
    }

    public int delete() {
        // In this stub delete() runs exactly the same bulk delete as hardDelete(); the two are not
        // distinguished.
        return hardDelete();
    }
}
