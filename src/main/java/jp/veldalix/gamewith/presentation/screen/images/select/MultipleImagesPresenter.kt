/*
 * Connects the image-selection activity to the gallery use case. loadImages clears and refetches
 * images, but the results reach the activity only through bus handlers registered in attach. A
 * count event ends the load, an info event adds one image, and a zoom event from this screen opens
 * the zoom activity. attach must come before loadImages, and detach undoes both the fetch
 * subscriptions and the bus handlers.
 */
package jp.veldalix.gamewith.presentation.screen.images.select

import android.content.Context
import android.content.Intent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import jp.veldalix.gamewith.internal.bus.Bus
import jp.veldalix.gamewith.internal.bus.addToBus
import jp.veldalix.gamewith.legacy.common.Const
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.ImageZoomEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.StorageItemCountEvent
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.StorageItemInfoEvent
import jp.veldalix.gamewith.legacy.domain.usecase.multipleImages.MultipleImagesUseCase
import jp.veldalix.gamewith.presentation.screen.base.BaseMarker
import jp.veldalix.gamewith.presentation.screen.images.zoom.ImageZoomActivity

class MultipleImagesPresenter @Inject constructor(
    private val context: Context,
    private val multipleImagesUseCase: MultipleImagesUseCase
) : BaseMarker() {
    private lateinit var activity: MultipleImagesActivity
    private val disposables = CompositeDisposable()

    fun loadImages(selectedImageType: Const.GalleryDisplayType) {
        multipleImagesUseCase.clearImages()
        // The emitted value is discarded; the activity is updated only by the bus handlers below.
        disposables.add(multipleImagesUseCase.fetchGalleryImages(selectedImageType).subscribe { })
    }

    fun attach(view: Any?) {
        // Throws ClassCastException for any other view type.
        activity = view as MultipleImagesActivity
        registerEventHandlers()
    }

    fun detach() {
        // A disposed CompositeDisposable also disposes anything added later, so this presenter
        // can't load again after detach.
        disposables.dispose()

        Bus.unregister(this)
    }

    private fun registerEventHandlers() {
        val subscription1 = Bus.subject
            .ofType(StorageItemCountEvent::class.java)
            .subscribe { activity.onImagesLoaded(it.itemCount) }
        subscription1.addToBus(this)
        val subscription2 = Bus.subject
            .ofType(StorageItemInfoEvent::class.java)
            .subscribe { activity.addEntity(it.entity) }
        subscription2.addToBus(this)
        val subscription3 = Bus.subject
            .ofType(ImageZoomEvent::class.java)
            .subscribe {
                // Identity check on the enum, so zoom events raised by other screens are ignored
                // here.
                if (it.classType === Const.ClassType.MULTIPLE_IMAGES) {
                    val intent = Intent(context, ImageZoomActivity::class.java)
                    intent.putExtra("ImagesEvent", it)
                    activity.startActivityFromIntent(intent)
                }
            }
        subscription3.addToBus(this)
    }
}
