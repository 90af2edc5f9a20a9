/* Stand-in for the host platform: a system tag format ("name::{token}") of one resource type, with its validators; tags are SystemTagVO rows. */
package org.fenlario.tag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.fenlario.core.db.Q;
import org.fenlario.utils.TagUtils;

public class PatternedSystemTag {
    public interface SystemTagValidator {
        void validateSystemTag(String resourceUuid, Class<?> resourceType, String systemTag);
    }

    private final String tagFormat;
    private final Class<?> resourceClass;
    final List<SystemTagValidator> validators = new CopyOnWriteArrayList<>();

    public PatternedSystemTag(String tagFormat, Class<?> resourceClass) {
        this.tagFormat = tagFormat;
        this.resourceClass = resourceClass;
    }

    public String getTagFormat() {
        return tagFormat;
    }

    public Class<?> getResourceClass() {
        return resourceClass;
    }

    public void installValidator(SystemTagValidator validator) {
        validators.add(validator);
    }

    /** this format's stored tags of the resource */
    List<SystemTagVO> findTags(String resourceUuid) {
        List<SystemTagVO> tags = Q.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, resourceUuid).list();
        return tags.stream().filter(t -> TagUtils.parse(tagFormat, t.getTag()) != null).collect(Collectors.toList());
    }

    public boolean hasTag(String resourceUuid) {
        return !findTags(resourceUuid).isEmpty();
    }

    public String getTokenByResourceUuid(String resourceUuid, String token) {
        List<SystemTagVO> tags = findTags(resourceUuid);
        return tags.isEmpty() ? null : TagUtils.parse(tagFormat, tags.get(0).getTag()).get(token);
    }

    public SystemTagCreator newSystemTagCreator(String resourceUuid) {
        return new SystemTagCreator(this, resourceUuid);
    }

    String instantiate(Map<?, ?> tokens) {
        String tag = tagFormat;
        for (Map.Entry<?, ?> e : tokens.entrySet()) {
            tag = tag.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        return tag;
    }
}
