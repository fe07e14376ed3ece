/*
 * Retrofit endpoint for the schedule table; the caller runs the returned Call, either
 * synchronously or queued.
 */
package jp.veldalix.gamewith.infra.datasource.network.monst.schedule

import jp.veldalix.gamewith.infra.datasource.network.monst.schedule.entity.MonstScheduleEntity
import retrofit2.Call
import retrofit2.http.GET

interface MonstScheduleApi {

    /**
     * The leading slash resolves this path from the base URL's host root rather than from its
     * path.
     */
    @GET("/api/v1/app/monst/home/table_contents")
    fun fetchSchedule(): Call<MonstScheduleEntity>
}
