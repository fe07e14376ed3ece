package jp.veldalix.gamewith.infra.datasource.network.sns

/**
 * Annotation for functions only, retained at runtime for reflective lookup.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequireAuthKey
