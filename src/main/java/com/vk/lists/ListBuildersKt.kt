/*
 * Builder extensions that fall back to the view's data info provider before building;
 * buildListWithView also binds the list to the view.
 */
package com.vk.lists

inline fun PaginatedList.Builder.buildList(view: RecyclerPaginatedView): PaginatedList {
    if (getDataInfoProvider() == null) {
        setDataInfoProvider(view.dataInfoProvider)
    }
    return build()
}

inline fun PaginatedList.Builder.buildListWithView(view: RecyclerPaginatedView): PaginatedList {
    if (getDataInfoProvider() == null) {
        setDataInfoProvider(view.dataInfoProvider)
    }
    return buildAndBind(view)
}
