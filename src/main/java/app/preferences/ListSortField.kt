package app.preferences

/**
 * 列表排序字段枚举
 * 
 * 本枚举定义了列表视图支持的排序字段选项。
 * 支持按标题、添加时间和艺术家等不同字段进行排序。
 */
enum class ListSortField : QualityLevel {
    /**
     * 按标题排序
     */
    TITLE,
    
    /**
     * 按添加时间排序
     */
    ADD,
    
    /**
     * 按艺术家排序
     */
    ARTIST
}
