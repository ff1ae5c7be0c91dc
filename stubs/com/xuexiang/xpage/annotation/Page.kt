// Stands in for XPage's @Page: a small replacement written from the app's calls.
package com.xuexiang.xpage.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Page(val name: String)
