package app.preferences

/**
 * ListSortField枚举解析器
 * 
 * 本解析器实现了EnumParser接口，用于将列表排序字段的字符串名称解析为对应的ListSortField枚举值。
 * 这在需要从偏好设置中读取列表排序字段设置时非常有用。
 */
object ListSortFieldParser : EnumParser {
    /**
     * 解析列表排序字段字符串为ListSortField枚举值
     * 
     * 将给定的字符串名称转换为对应的ListSortField枚举值。
     * 如果字符串与任何枚举值都不匹配，将抛出IllegalArgumentException。
     * 
     * @param name 列表排序字段的名称字符串
     * @return 与给定名称匹配的列表排序字段枚举值
     */
    override fun parse(name: String): QualityLevel {
        // The name must match a ListSortField constant exactly, including case, or valueOf throws
        // IllegalArgumentException.
        return ListSortField.valueOf(name)
    }
}
