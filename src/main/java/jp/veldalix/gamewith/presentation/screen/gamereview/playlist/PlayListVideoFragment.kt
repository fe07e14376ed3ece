/*
 * Plays a play list's movies through BasePlayerFragment, tracks the index of the current movie,
 * and reports it to a host that implements OnVideoChangedListener. newInstance keeps only the
 * games that have a movie, so movie indices can differ from game indices when some games have
 * none. onCreate restores the movies, startPlayback passes all their URLs to startPlay at once,
 * and position callbacks update currentPosition before notifying the host.
 */
package jp.veldalix.gamewith.presentation.screen.gamereview.playlist

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.domain.model.gamereview.Game
import jp.veldalix.gamewith.presentation.screen.gamereview.BasePlayerFragment

class PlayListVideoFragment : BasePlayerFragment() {

    private var listener: OnVideoChangedListener? = null
    /**
     * Set in onCreate from the arguments. loadThumbnail, onPositionChanged and startPlayback all
     * read it.
     */
    private lateinit var movies: List<Game.Movie>
    private var currentPosition = 0
    private var moviesLoaded = false
    /**
     * When true, the next onPlaying reports onVideoStarted. It starts as true, so the first
     * playback is reported once.
     */
    private var pendingInitialNotify = true

    companion object {
        fun newInstance(games: List<Game>): PlayListVideoFragment {
            return PlayListVideoFragment().apply {
                val args = Bundle()
                val movies = ArrayList<Game.Movie>()
                games.forEach {
                    it.movie?.let { movie ->
                        movies.add(movie)
                    }
                }
                args.putParcelableArrayList("movies", ArrayList(movies))
                arguments = args
            }
        }
    }

    interface OnVideoChangedListener {
        fun onVideoStarted(position: Int)
        fun onVideoSelected(position: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host becomes the listener only if it implements the interface. Otherwise it stays
        // null and every callback is skipped.
        listener = context as? OnVideoChangedListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            movies = it.getParcelableArrayList("movies") ?: listOf()
        } ?: return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Before playback starts, only the first movie's thumbnail is shown.
        loadThumbnail(0)
    }

    private fun loadThumbnail(position: Int) {
        // Guards against an index past the end, for example an empty movie list, in which case no
        // thumbnail loads.
        if (position >= movies.size) return
        Glide.with(requireContext())
            .load(movies[position].thumbnailUrl.value)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.slice_placeholder)
            .centerCrop()
            .into(playerBinding.thumbnail)
    }

    override fun onPlaying() {
        super.onPlaying()
        if (pendingInitialNotify) {
            pendingInitialNotify = false
            listener?.onVideoStarted(currentPosition)
        }
    }

    override fun onPositionChanged(position: Int, isLoop: Boolean) {
        super.onPositionChanged(position, isLoop)
        // When the last index is reached, for example 3 with four movies, that movie's thumbnail
        // is loaded.
        if (position == movies.size - 1) {
            loadThumbnail(position)
        }
        // A loop reports a start right away. A non-loop move to a new index re-arms the flag, so
        // the next onPlaying reports it. For example, with currentPosition at 1, a move to 2 sets
        // the flag, and onPlaying then reports 2.
        when (isLoop) {
            true -> {
                listener?.onVideoStarted(position)
            }
            false -> {
                if (currentPosition != position) {
                    pendingInitialNotify = true
                }
            }
        }
        // Must be updated here so that a deferred onPlaying reports the new index, not the old
        // one.
        currentPosition = position
        listener?.onVideoSelected(position)
    }

    override fun startPlayback() {
        val urls = ArrayList<String>().apply {
            movies.forEach {
                add(it.url.value)
            }
        }
        startPlay(urls.map { Uri.parse(it) }.toTypedArray(), true)
        // Records that the URLs have been handed to the player; selectItem checks this flag.
        moviesLoaded = true
    }

    fun selectItem(position: Int) {
        val changePosition = currentPosition != position
        seekTo(position)
        // Before playback has been started, choosing a different movie also simulates a tap on the
        // player's play button. After that, seekTo alone is used.
        if (changePosition && !moviesLoaded) playerBinding.playButton.performClick()
    }
}
