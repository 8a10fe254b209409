/*
 * Builds query options that match rows whose cluster_id equals one bound value.
 */
package com.caltano.business.dao.table;

public final class ClusterSelection extends QueryOptions {

    public ClusterSelection(String clusterId) {
        super("cluster_id=?", new String[]{clusterId});
    }

}
