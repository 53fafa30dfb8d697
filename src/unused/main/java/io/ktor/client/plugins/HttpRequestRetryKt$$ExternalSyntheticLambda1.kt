/*
 * Adapts a stored HttpRequestBuilder into a one-argument function that forwards it with a
 * Throwable to a static helper.
 */
package io.ktor.client.plugins

import io.ktor.client.request.HttpRequestBuilder

public class `HttpRequestRetryKt$$ExternalSyntheticLambda1` public constructor(@JvmField public val `$builder`: HttpRequestBuilder) :
    Function1<Any?, Any?> {
  /**
   * Casts the argument to Throwable, so a null or non-Throwable argument fails before the helper
   * runs.
   */
  public override operator fun invoke(p1: Any?): Any? =
      HttpRequestRetryKt.`$r8$lambda$qmxq9HZ5wIojhFbbWWBGjSV6ccE`(`$builder`, p1 as Throwable)
}
