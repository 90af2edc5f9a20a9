/* Stand-in for the host platform: creates one system tag of a format for a resource after the format's validators accept it. */
package org.fenlario.tag;

import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.SQL;

public class SystemTagCreator {
    public boolean recreate;
    private final PatternedSystemTag pattern;
    private final String resourceUuid;
    private String tag;

    SystemTagCreator(PatternedSystemTag pattern, String resourceUuid) {
        this.pattern = pattern;
        this.resourceUuid = resourceUuid;
    }

    public void setTagByTokens(Map<?, ?> tokens) {
        tag = pattern.instantiate(tokens);
    }

    public void create() {
        pattern.validators.forEach(v -> v.validateSystemTag(resourceUuid, pattern.getResourceClass(), tag));
        if (recreate) {
            SQL.New(SystemTagVO.class).in(SystemTagVO_.uuid, pattern.findTags(resourceUuid).stream()
                    .map(SystemTagVO::getUuid).collect(Collectors.toList())).hardDelete();
        }
        SystemTagVO vo = new SystemTagVO();
        vo.setUuid(Platform.getUuid());
        vo.setResourceUuid(resourceUuid);
        vo.setResourceType(pattern.getResourceClass().getSimpleName());
        vo.setTag(tag);
        DatabaseFacade.get().persist(vo);
    }
}
