/* Stand-in for the host platform: the where clause that Q and UpdateQuery build from metamodel attribute names, values bound as parameters. */
package org.fenlario.core.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.persistence.metamodel.SingularAttribute;

import org.hibernate.query.Query;

class Where {
    final List<String> clauses = new ArrayList<>();
    final Map<String, Object> params = new HashMap<>();

    String param(Object value) {
        String name = "p" + params.size();
        params.put(name, value);
        return ":" + name;
    }

    void add(SingularAttribute<?, ?> attr, String op, Object value) {
        clauses.add(String.format("e.%s %s %s", attr.getName(), op, param(value)));
    }

    void in(SingularAttribute<?, ?> attr, Collection<?> values, boolean not) {
        if (values.isEmpty()) {
            if (!not) {
                clauses.add("1 = 0");
            }
            return;
        }
        clauses.add(String.format("e.%s %s (%s)", attr.getName(), not ? "not in" : "in", param(values)));
    }

    void isNull(SingularAttribute<?, ?> attr) {
        clauses.add(String.format("e.%s is null", attr.getName()));
    }

    String text() {
        return clauses.isEmpty() ? "" : " where " + String.join(" and ", clauses);
    }

    static Query<?> bind(Query<?> q, Map<String, Object> params) {
        params.forEach((k, v) -> {
            if (v instanceof Collection) {
                q.setParameterList(k, (Collection<?>) v);
            } else {
                q.setParameter(k, v);
            }
        });
        return q;
    }
}
