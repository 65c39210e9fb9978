// Stand-in for the search-protocol SDK's hot-word rank category and its entries.
package org.solrirel.searchprotocol.lib.model;

import java.util.List;

public class TopRankCategory {
    private String id;
    private String name;
    private List<TopRankDetail> detailList;

    public TopRankCategory(String id, String name, List<TopRankDetail> detailList) {
        this.id = id;
        this.name = name;
        this.detailList = detailList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TopRankDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<TopRankDetail> detailList) {
        this.detailList = detailList;
    }
}
