package app.download

/**
 * 値を調べる条件の組。ComparisonUtils.combinePredicates が作る。
 */
class CombinedValidator(val predicates: Array<out (Any?) -> Boolean>)
