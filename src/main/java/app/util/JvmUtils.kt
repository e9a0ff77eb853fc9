/*
 * Independent top-level helpers with no shared state: a formatted-message wrapper over check, a
 * date formatter that reuses one DecimalFormat whose pattern changes step by step, a
 * signing-certificate hash, reflection accessibility switches, and dotted-name prefix stripping.
 */
package app.util

import Y4.c0_2
import B5.b_2
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaMethod

/**
 * The message is formatted only when condition is false, because the standard check evaluates its
 * lambda lazily; a false condition throws IllegalStateException.
 */
fun check(condition: Boolean, message: String, vararg args: Any?) {
    check(condition) { String.format(message, *args) }
}

/**
 * Builds the string step by step and returns at the first absent part, so the output is only as
 * long as the populated fields allow; it is empty when i is false.
 */
fun formatIso8601(date: w.f): String {
    val buf = StringBuffer()

    if (!date.i) {
        return ""
    }

    // The single DecimalFormat is reused, and each applyPattern changes how the next value is
    // padded, so these steps must keep their order; Locale.ENGLISH keeps the digits ASCII.
    val format = DecimalFormat("0000", DecimalFormatSymbols(Locale.ENGLISH))

    buf.append(format.format(date.a.toLong()))

    if (date.b == 0) {
        return buf.toString()
    }

    format.applyPattern("'-'00")
    buf.append(format.format(date.b.toLong()))

    if (date.c == 0) {
        return buf.toString()
    }

    // The '-'00 pattern is still active here, so c also gets a leading dash.
    buf.append(format.format(date.c.toLong()))

    if (!date.j) {
        return buf.toString()
    }

    buf.append('T')
    format.applyPattern("00")

    buf.append(format.format(date.d.toLong()))
    buf.append(':')
    buf.append(format.format(date.e.toLong()))

    // Seconds are written only when f or h is nonzero; h is scaled by 1e9, so f=7 and h=500000000
    // give :07.5.
    if (date.f != 0 || date.h != 0) {
        val seconds: Double = date.f + date.h / 1000000000.0
        format.applyPattern(":00.#########")
        buf.append(format.format(seconds))
    }

    if (!date.k) {
        return buf.toString()
    }

    // The offset is looked up at this date's own instant, not at the current time.
    val millisecs = date.u().timeInMillis
    val offset = date.g.getOffset(millisecs)

    if (offset == 0) {
        buf.append('Z')
    } else {
        // Integer division truncates toward zero, so ihour keeps the sign and imin is made
        // positive: an offset of -19800000 ms gives ihour -5 and imin 30, written -05:30.
        val ihour = offset / (1000 * 60 * 60)
        val imin = Math.abs(offset % (1000 * 60 * 60) / (1000 * 60))

        format.applyPattern("+00;-00")
        buf.append(format.format(ihour.toLong()))
        format.applyPattern(":00")
        buf.append(format.format(imin.toLong()))
    }

    return buf.toString()
}

fun getAppSignatureHash(ctx: Context): String {
    try {
        val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
        val signatures = info.signatures
        val result = StringBuilder()
        // digest() resets the MessageDigest, so each signature is hashed on its own rather than
        // cumulatively.
        val digest = MessageDigest.getInstance("SHA1")
        for (signature in signatures) {
            digest.update(signature.toByteArray())
            result.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT)).append(":")
        }
        // Drops the trailing colon; with no signatures the result stays empty.
        if (result.isNotEmpty())
            result.setLength(result.length - 1)
        return result.toString()
    } catch (ignored: PackageManager.NameNotFoundException) {
    } catch (ignored: NoSuchAlgorithmException) {
    }

    // Reached only when the package lookup or the SHA1 algorithm fails.
    return ""
}

fun makeAccessible(c: KCallable<*>) {
    // Branch order matters: KMutableProperty must be tested before KProperty, its supertype, or
    // the setter would never be made accessible.
    when (c) {
        is KMutableProperty<*> -> {
            c.javaField?.isAccessible = true
            c.getter.javaMethod?.isAccessible = true
            c.setter.javaMethod?.isAccessible = true
        }
        is KProperty<*> -> {
            c.javaField?.isAccessible = true
            c.getter.javaMethod?.isAccessible = true
        }
        is KProperty.Getter<*> -> {
            c.property.javaField?.isAccessible = true
            c.javaMethod?.isAccessible = true
        }
        is KMutableProperty.Setter<*> -> {
            c.property.javaField?.isAccessible = true
            c.javaMethod?.isAccessible = true
        }
        is KFunction<*> -> {
            c.javaMethod?.isAccessible = true
            c0_2.a(c)?.e()?.b()?.let {
                if (it is AccessibleObject) it.isAccessible = true
            }
            (c0_2.a(c)?.c()?.b() as? Constructor<*>)?.let {
                it.isAccessible = true
            }
        }
        else -> {
            // Any other callable kind is rejected instead of being silently ignored.
            throw UnsupportedOperationException("Unknown callable: $c (${c.javaClass})")
        }
    }
}

/**
 * Returns this qualified name with the [prefix] removed, or this name
 * itself when [prefix] is not a prefix of it.
 */
fun b_2.tail(prefix: b_2): b_2 {
    // The prefix must match a whole dotted segment: for a.bc with prefix a.b, the next character
    // is c, not a dot, so the name is returned unchanged.
    if (this != prefix && !prefix.d()) {
        val prefixStr = prefix.b()
        val current: String = this.b()
        if (!current.startsWith(prefixStr) || current[prefixStr.length] != '.') {
            return this
        }
    }
    // For example, a.b.c with prefix a.b yields c, cutting the prefix and its dot; a name equal to
    // the prefix yields b_2.c.
    return if (prefix.d()) {
        this
    } else if (this == prefix) {
        b_2.c
    } else {
        b_2(this.b().substring(prefix.b().length + 1))
    }
}
