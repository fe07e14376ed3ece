package app.news.format

import jp.veldalix.gamewith.domain.model.review.news.News

/** Color resource used for the label's badge. */
fun News.Label.labelResId(): Int = when (value) {
    "特集" -> 2131100389
    "コラボ" -> 2131100388
    "注目作" -> 2131100387
    "リリース" -> 2131100391
    "最新情報" -> 2131100390
    "PR" -> 2131100350
    "電撃発表" -> 2131100386
    else -> 2131099782
}
