/*
 * Acts as a Kotlin function reference named computeTypeQualifierNickname, with owner a_2, and
 * treats its bound receiver as an a_2 instance.
 */
package l5

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/*
 * 타입 한정자 별칭(nickname) 계산 함수에 대한 참조.
 * 
 */
class b_2(arity: Int, receiver: Any?) : FunctionReference(arity, receiver), Function1<Any, e5.b_2?> {

    override val name: String
        get() = "computeTypeQualifierNickname"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(a_2::class.java)

    override fun getSignature(): String = 
        "computeTypeQualifierNickname(Lorg/jetbrains/kotlin/descriptors/ClassDescriptor;)Lorg/jetbrains/kotlin/descriptors/annotations/AnnotationDescriptor;"

    override fun invoke(p1: Any): e5.b_2? {
        val classDescriptor = p1 as d5.e_2
        val resolver = receiver as a_2

        // Returns null unless annotations.K(c_2.a) holds. Otherwise it returns the first non-null
        // result of resolver.c over the annotations, or null if every result is null.
        return if (!classDescriptor.annotations.K(c_2.a)) {
            null
        } else {
            classDescriptor.annotations.firstNotNullOfOrNull { annotation: e5.b_2 ->
                resolver.c(annotation)
            }
        }
    }
}
