/* Stand-in for the host platform: a plug-in's RBAC declarations; the admin-only API patterns its builders record are enforced by the API gateway. */
package org.fenlario.header.identity.rbac;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public interface RBACDescription {
    void permissions();

    void contributeToRoles();

    void roles();

    void globalReadableResources();

    default PermissionBuilder permissionBuilder() {
        return new PermissionBuilder();
    }

    class PermissionBuilder {
        private static final List<Pattern> adminOnlyApis = new CopyOnWriteArrayList<>();

        private String name;
        private String[] patterns = new String[0];

        public PermissionBuilder name(String name) {
            this.name = name;
            return this;
        }

        /** "a.b.**" is every class under package a.b, "a.b.*" every class directly in it, else one class name. */
        public PermissionBuilder adminOnlyAPIs(String... patterns) {
            this.patterns = patterns;
            return this;
        }

        public void build() {
            for (String p : patterns) {
                adminOnlyApis.add(Pattern.compile(Arrays.stream(p.split("\\*\\*", -1))
                        .map(part -> Arrays.stream(part.split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining("[^.]*")))
                        .collect(Collectors.joining(".*"))));
            }
        }

        public static boolean isAdminOnly(Class<?> apiClass) {
            return adminOnlyApis.stream().anyMatch(p -> p.matcher(apiClass.getName()).matches());
        }
    }
}
