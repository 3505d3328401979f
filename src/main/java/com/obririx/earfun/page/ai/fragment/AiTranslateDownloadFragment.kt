/*
 * Shows translation packages from the view model's download info list in two non-scrolling lists,
 * one for packages already downloaded and one for those still to fetch. Each emission splits the
 * list by isDownloaded, creates an adapter the first time its section has data, then replaces the
 * adapters' lists and refreshes them. Tapping an item in the download section passes it to
 * startDownload. Back navigation goes to the previous device page.
 */
package com.obririx.earfun.page.ai.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obririx.earfun.R
import com.obririx.earfun.databinding.FragmentAiTranslateDownloadBinding
import com.obririx.earfun.device.HeadsetDevice
import com.obririx.earfun.page.ai.adapter.TranslateDownloadAdapter
import com.obririx.earfun.page.device.headset.viewmodel.HeadsetDetailViewModel

class AiTranslateDownloadFragment :
    AiBaseFragment<FragmentAiTranslateDownloadBinding, HeadsetDetailViewModel, HeadsetDevice>() {
    var localAdatper: TranslateDownloadAdapter? = null
    var downloadAdapter: TranslateDownloadAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_ai_translate_download
    }

    override fun getTitle(): String {
        return getString(R.string.fanyi_add_zip)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared so a recreated view builds new adapters for its own RecyclerViews instead of
        // keeping ones tied to the old view.
        localAdatper = null
        downloadAdapter = null

        aiViewModel.downloadInfoList.observe(viewLifecycleOwner){ list ->
            dataBinding.downloadTv.visibility = View.GONE
            // Split into packages already on the device and those still to download
            val localDownloaded = list.filter { it.isDownloaded }
            val unDownloaded = list.filter { it.isDownloaded.not() }

            // Each adapter is built once per view. Later emissions only swap its list below.
            if (localAdatper == null) {
                localAdatper = TranslateDownloadAdapter(localDownloaded) {}
                dataBinding.localRv.layoutManager =
                    object : LinearLayoutManager(requireContext()) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                dataBinding.localRv.adapter = localAdatper
            }

            // If nothing is undownloaded on the first emission, no download adapter is made; if
            // the list empties later, the existing adapter just gets an empty list.
            if (unDownloaded.isNotEmpty()) {
                dataBinding.downloadTv.visibility = (View.VISIBLE)
                if (downloadAdapter == null) {
                    // Only this section reacts to clicks, since the local adapter's callback is
                    // empty.
                    downloadAdapter = TranslateDownloadAdapter(unDownloaded) {
                        aiViewModel.startDownload(it)
                    }
                    dataBinding.downloadRv.layoutManager =
                        object : LinearLayoutManager(requireContext()) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }
                        }
                    dataBinding.downloadRv.adapter = downloadAdapter
                }
            }

            localAdatper?.translateList = localDownloaded
            localAdatper?.notifyDataSetChanged()
            downloadAdapter?.translateList = unDownloaded
            downloadAdapter?.notifyDataSetChanged()
        }
        // Called once per view creation, after the observer is registered.
        aiViewModel.startDownloadEnqueue()
    }

    override fun onBack(): Boolean {
        deviceViewModel.preprePage()
        // Returning true marks the back press as handled here.
        return true
    }

    override fun onDetach() {
        super.onDetach()
        localAdatper = null
        downloadAdapter = null
    }
}
