/*
 * Collects the cluster_id value to be written into a row.
 */
package com.caltano.business.dao.table;

public final class ClusterValues extends ValuesBase {

    public final void setClusterId(String clusterId) {
        values.put("cluster_id", clusterId);
    }

}
