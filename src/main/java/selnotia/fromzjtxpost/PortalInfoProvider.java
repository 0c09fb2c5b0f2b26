/*
 * Share source that builds portal info for an audio item: it asks the holder layout's own portal
 * source, turns any result into a URL, and packs that URL with the audio id and length.
 */
package selnotia.fromzjtxpost;

import selnotia.widget.AudioPlayLayout;

import selnotia.cs.CsAudioFunction;
import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;
import selnotia.widget.CSShareLayout;

class PortalInfoProvider implements CSShareLayout.ShareSource {
    final AudioHolder holder;

    PortalInfoProvider(AudioHolder owner) {
        this.holder = owner;
    }

    @Override
    public PortalInfo getPortalInfo() {
        PortalInfo info = this.holder.layout.portalSource.getPortalInfo();
        String url;
        // When the inner source gives null, the item is still built, with a null URL.
        if (info == null) {
            url = null;
        } else {
            url = CsUrl.buildUrl(info);
        }
        return CsAudioFunction.buildItem(this.holder.layout.audioId, this.holder.layout.audioLen, url);
    }
}
