/* Stand-in for the host platform: the database facade, Hibernate over an in-memory H2 with tables made from the @Entity classes. */
package org.fenlario.core.db;

import java.util.Collection;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.persistence.Entity;
import javax.persistence.metamodel.EntityType;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

public class DatabaseFacade implements InitializingBean {
    private static final Logger hibernateLogger = Logger.getLogger("org.hibernate");
    static DatabaseFacade instance;
    private SessionFactory factory;

    @Override
    public void afterPropertiesSet() {
        hibernateLogger.setLevel(Level.SEVERE);
        MetadataSources sources = new MetadataSources(new StandardServiceRegistryBuilder()
                .applySetting("hibernate.connection.url", "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE,KEY,USER")
                .applySetting("hibernate.hbm2ddl.auto", "create")
                .applySetting("hibernate.jpa.static_metamodel.population", "enabled")
                .build());
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(Entity.class));
        for (BeanDefinition bd : scanner.findCandidateComponents("org.fenlario")) {
            sources.addAnnotatedClass(ClassUtils.resolveClassName(bd.getBeanClassName(), null));
        }
        factory = sources.buildMetadata().buildSessionFactory();
        instance = this;
    }

    public static DatabaseFacade get() {
        return instance;
    }

    <R> R tx(Function<Session, R> work) {
        try (Session session = factory.openSession()) {
            Transaction t = session.beginTransaction();
            try {
                R ret = work.apply(session);
                t.commit();
                return ret;
            } catch (RuntimeException e) {
                t.rollback();
                throw e;
            }
        }
    }

    public void persist(Object vo) {
        tx(s -> {
            s.persist(vo);
            return null;
        });
    }

    public <T> T persistAndRefresh(T vo) {
        return tx(s -> {
            s.persist(vo);
            s.flush();
            s.refresh(vo);
            return vo;
        });
    }

    public void removeByPrimaryKeys(Collection<?> ids, Class<?> voClass) {
        if (ids.isEmpty()) {
            return;
        }
        EntityType<?> type = factory.getMetamodel().entity(voClass);
        String id = type.getId(type.getIdType().getJavaType()).getName();
        tx(s -> s.createQuery(String.format("delete from %s where %s in (:ids)", voClass.getSimpleName(), id))
                .setParameterList("ids", ids).executeUpdate());
    }
}
