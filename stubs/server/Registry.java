// Stand-in backend: the list of handler classes that StandInServer serves.
//
// How to add handlers: write a class of your own in stubs/server (package server) that
// implements StandInServer.Routes and puts one StandInServer.Route per address into the map,
// keyed by the path of the *_url string (e.g. "/sysmsg/list" for
// http://127.0.0.1:18080/sysmsg/list). Keep its data in memory (static fields), answer with the
// JSON fields the callers parse, computed from the request (req.get("uid"), req.getInt(...)).
// Then add ONE line `new YourRoutes(),` above the marker below, under the lock, e.g.
//   flock /tmp/shared.lock python3 - <<'PY'
//   p='/work/main/stubs/server/Registry.java'; s=open(p).read()
//   m='        // add handler classes ' + 'above this line'   (split so this comment doesn't match)
//   open(p,'w').write(s.replace(m, '        new YourRoutes(),\n'+m))
//   PY
// Tests call StandInServer.start() (idempotent) before requesting.
package server;

final class Registry {
    static final StandInServer.Routes[] ALL = {
        new SysMsgRoutes(),
        new FriendsRoutes(),
        new PindaoRoutes(),
        new CircleRoutes(),
        new AppUpdateRoutes(),
        new SystemTipsRoutes(),
        new ImageRoutes(),
        new AudioRoutes(),
        new DgcShellRoutes(),
        new SnsRoutes(),
        new ShopRoutes(),
        new WeatherRoutes(),
        new BasicRoutes(),
        new CardRoutes(),
        new CircleBoardRoutes(),
        new PostedRoutes(),
        new PindaoChannelRoutes(),
        new UpdateApkRoutes(),
        new LbbsRoutes(),
        new LbbsPostRoutes(),
        new LbbsUserRoutes(),
        new PindaoNewsRoutes(),
        new LbbsNetPdRoutes(),
        new LbbsKindPostsRoutes(),
        new LbbsVisitorsRoutes(),
        new ChannelRoutes(),
        // add handler classes above this line
    };
}
