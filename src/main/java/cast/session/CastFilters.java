package cast.session;

import java.util.Collection;

/* Builds filter strings from an application id and optional namespaces */
public final class CastFilters {
    /* Filter by application id only */
    public static String buildFilter(String applicationId) throws IllegalArgumentException {
        /* Checks */
        if (applicationId == null) {
            // A null id is rejected before any criteria are built.
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        // Criteria
        FilterCriteria criteria = new FilterCriteria(null);
        FilterCriteria.setApplicationId(criteria, applicationId);
        return FilterEncoder.encode(FilterCriteria.build(criteria));
    }

    /* Filter by application id and namespaces; neither may be null */
    public static String buildFilterForNamespaces(String applicationId, Collection<String> namespaces) {
        /* Checks */
        if (applicationId == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        // Only null is rejected; an empty collection is passed on as is.
        if (namespaces == null) {
            throw new IllegalArgumentException("namespaces cannot be null");
        }
        // Criteria
        FilterCriteria criteria = new FilterCriteria(null);
        FilterCriteria.setApplicationId(criteria, applicationId);
        // Unlike buildFilter, this also sets the namespaces before the criteria are built and
        // encoded.
        FilterCriteria.setNamespaces(criteria, namespaces);
        // Build
        return FilterEncoder.encode(FilterCriteria.build(criteria));
    }
}
