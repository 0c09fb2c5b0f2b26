package selnotia.widget;

import selnotia.cs.CsAudioFunction;
import selnotia.cs.CsUrl;
import selnotia.cs.PortalInfo;

/**
 * Builds the share item for an audio. It turns the host's portal info into a URL, which is null
 * when there is no portal info, and passes it to CsAudioFunction with the host's audioId and
 * audioLen.
 */
class PortalInfoProvider implements CSShareLayout.ShareSource {

    PortalInfoProvider(PortalShareHandler i){
        source = i;
    }

    PortalShareHandler source = null;

    @Override
    public PortalInfo getPortalInfo() {

        PortalInfo pinfo = source.host.portalSource.getPortalInfo();

        String url = null;

        if ( pinfo != null ) {
            url = CsUrl.buildUrl( pinfo );
        }

        PortalInfo info = CsAudioFunction.buildItem( source.host.audioId, source.host.audioLen,   url);

        return info;
    }

}
