/*
 * Loads the voice list for one category and publishes it to the view model's playingState as a
 * pair of the category and a list of UI items. Customized categories are built from voices stored
 * in the local database, reached through RecordStore's voice DAO. Other categories come from the
 * AudioApi request. The last non-null server list is cached in SpUtils.Cache under a key per
 * category and language, and a built-in JSON array is used when neither the network nor the cache
 * yields data. Each item's starting state depends on whether the view model's download manager
 * already has its audio file, and both paths end by hiding the reporter.
 */
package app.voice3

import app.audio.api.AudioApi
import app.data.room.RecordStore
import app.web.ApiClientHolder
import com.alibaba.fastjson.JSON
import com.ellerix.common.data.bean.NewVoiceBean
import com.ellerix.common.data.bean.NewVoiceUIBean
import com.ellerix.common.data.bean.VoiceCategoryBean
import com.ellerix.common.utils.SpUtils

/**
 * Holds the three inputs of one load. The view model receives the results, category selects the
 * branch and the request, and freeOnly feeds both the server query and the locked flag of each
 * item. The class keeps no other state.
 */
class VoiceListLoadLambda(
    private val viewModel: VoiceViewModel2,
    private val category: VoiceCategoryBean,
    private val freeOnly: Boolean,
) {
    /**
     * Being suspend, this must be called from a coroutine. It returns nothing and hands its result
     * over only by assigning viewModel.playingState, and only on the customized path or when the
     * outer runCatching block succeeds.
     */
    suspend fun load() {
        // logMessage(null) runs before either branch, so it happens on every call, including loads
        // that later fail or return early.
        viewModel.logMessage(null)
        // The locale is read once, so the cache key and the server request below use the same
        // language code even if the view model's locale changes while the request is suspended.
        val locale = viewModel.locale
        // Customized categories never touch the network or the cache. They publish the database
        // list and return early.
        if (category.customized) {
            // The DAO is fetched from RecordStore.getDatabase() on each load and is not held by
            // this class.
            val dao = RecordStore.getDatabase().voiceDao()
            // orEmpty turns a null result from getVoices into an empty list. An empty customized
            // category therefore still publishes an empty list instead of skipping the update.
            // Each stored voice is converted with fromVoice(2) inside NewVoiceBean's scope.
            val newVoiceList = dao.getVoices().orEmpty().map { voice ->
                with(NewVoiceBean) { voice.fromVoice(2) }.let {
                    // In this branch the locked flag is !freeOnly for every stored voice, whatever
                    // the voice itself holds. With freeOnly false all items are locked, and with
                    // freeOnly true none are. The converted bean is passed as the last argument,
                    // and the second argument is 0 here as in the server path.
                    NewVoiceUIBean(
                        it.name, 0, it.icon, !freeOnly, it
                    ).apply {
                        // Inside apply, this is the new UI item, so the existence check runs once
                        // per voice against viewModel.downloadManager.value.
                        val voiceExist = viewModel.downloadManager.value.isAudioFileExist(this)
                        // 0 when the audio file is already downloaded, 1 otherwise
                        initState(
                            if (voiceExist) {
                                NewVoiceUIBean.STATE_NORMAL
                            } else {
                                NewVoiceUIBean.STATE_NO_AUDIO
                            }
                        )
                    }
                }
            }

            // The list is published together with the category it was loaded for, as one Pair, so
            // the previous value is replaced in a single assignment.
            viewModel.playingState.value = category to newVoiceList
            // hide() is called here because the early return below skips the hide() call at the
            // end of load.
            viewModel.reporter.hide()
            return
        }

        // The key joins the category id and the language code. For example, category "3" with
        // language "en" gives "voiceBeanListCache?category=3&lg=en". Each category and language
        // pair therefore keeps its own cached list, and a list cached for one language is never
        // shown for another.
        val cacheKey = "voiceBeanListCache?category=${category.id}&lg=${locale.language}"
        // Any exception in this block, from the cache read or the JSON parse, skips onSuccess.
        // playingState then keeps its previous value, and only report() runs
        // afterwards.
        kotlin.runCatching {
            // The AudioApi service is created on first use and reused from the client's
            // services after that.
            val client = ApiClientHolder.getClient()
            // services are created once and kept in the client's cache
            if (!client.services.containsKey(AudioApi::class.java)) {
                client.services[AudioApi::class.java] = client.retrofit.create(AudioApi::class.java)
            }
            // The service is read back from the map instead of using the value just created, so
            // the same line serves both the first load and later ones.
            val service = client.services[AudioApi::class.java] as AudioApi
            // The fallback after ?: runs when the call throws or returns null data or null
            // voices. A non-null empty list is cached and shown as empty.
            kotlin.runCatching {
                // The request passes the category id, the language code and freeOnly, the same id
                // and language that form cacheKey, so the entry written below matches this
                // request. When this part yields null, the string stored under cacheKey is parsed
                // instead. When nothing is stored there, the built-in JSON array is parsed; each
                // entry in it has audio_url, avatar_url, id, is_free and name fields. Either way
                // the result is parsed into NewVoiceBean objects.
                service.getVoices(category.id, locale.language, freeOnly)
            }.getOrNull()?.data?.voices?.apply {
                // The server list is serialized with fastjson and stored under cacheKey before it
                // is used. apply returns the list itself, so it also becomes the result of the
                // outer block. Because only a non-null list reaches this line, a failed or
                // empty-bodied response never overwrites an earlier cached list.
                SpUtils.Cache.putValueSync(cacheKey, JSON.toJSONString(this))
            } ?: JSON.parseArray(
                SpUtils.Cache.sp.getString(
                    cacheKey, """[ {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0064_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0064.png",
        "id": "vc-timbre-0064",
        "is_free": 1,
        "name": "Alice"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0002_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0002.png",
        "id": "vc-timbre-0002",
        "is_free": 1,
        "name": "Female voice"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0032_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0032.png",
        "id": "vc-timbre-0032",
        "is_free": 1,
        "name": "Male voice"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0045_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0045.png",
        "id": "vc-timbre-0045",
        "is_free": 0,
        "name": "Cathy"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0051_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0051.png",
        "id": "vc-timbre-0051",
        "is_free": 0,
        "name": "Doris"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0057_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0057.png",
        "id": "vc-timbre-0057",
        "is_free": 0,
        "name": "Jesse"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0140_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0140.png",
        "id": "vc-timbre-0140",
        "is_free": 0,
        "name": "Hellen"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0142_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0142.png",
        "id": "vc-timbre-0142",
        "is_free": 0,
        "name": "Gina"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0152_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0152.png",
        "id": "vc-timbre-0152",
        "is_free": 0,
        "name": "Elsa"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0000_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0000.png",
        "id": "vc-timbre-0000",
        "is_free": 0,
        "name": "Graceful girl"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0004_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0004.png",
        "id": "vc-timbre-0004",
        "is_free": 0,
        "name": "Elegant girl"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0006_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0006.png",
        "id": "vc-timbre-0006",
        "is_free": 0,
        "name": "Female teacher"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0010_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0010.png",
        "id": "vc-timbre-0010",
        "is_free": 0,
        "name": "Unique female voice"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0024_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0024.png",
        "id": "vc-timbre-0024",
        "is_free": 0,
        "name": "Little girl voice"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0022_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0022.png",
        "id": "vc-timbre-0022",
        "is_free": 0,
        "name": "Straightforward girl"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0011_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0011.png",
        "id": "vc-timbre-0011",
        "is_free": 0,
        "name": "Intellectual girl"
    },
     {
        "audio_url": "http://audio.example/voice_changer/English_GrandmaLaura.mp3",
        "avatar_url": "https://images.example/voice_changer/Grandma%20Laura.png",
        "id": "Grandma Laura",
        "is_free": 0,
        "name": "Grandma Laura"
    },
     {
        "audio_url": "http://audio.example/voice_changer/English_CollegeGirlAlice.mp3",
        "avatar_url": "https://images.example/voice_changer/College%20Girl%20Alice.png",
        "id": "College Girl Alice",
        "is_free": 0,
        "name": "College Girl Alice"
    },
     {
        "audio_url": "http://audio.example/voice_changer/English_YoungLadyRiley.mp3",
        "avatar_url": "https://images.example/voice_changer/Young%20Lady%20Riley.png",
        "id": "Young Lady Riley",
        "is_free": 0,
        "name": "Young Lady Riley"
    },
     {
        "audio_url": "http://audio.example/voice_changer/English_LadyLisa.mp3",
        "avatar_url": "https://images.example/voice_changer/Kick-ass%20Lady%20Lisa.png",
        "id": "Kick-ass Lady Lisa",
        "is_free": 0,
        "name": "Kick-ass Lady Lisa"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0061_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0061.png",
        "id": "vc-timbre-0061",
        "is_free": 0,
        "name": "Marvin"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0071_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0071.png",
        "id": "vc-timbre-0071",
        "is_free": 0,
        "name": "Lucas"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0074_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0074.png",
        "id": "vc-timbre-0074",
        "is_free": 0,
        "name": "Ifan"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0082_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0082.png",
        "id": "vc-timbre-0082",
        "is_free": 0,
        "name": "Max"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0147_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0147.png",
        "id": "vc-timbre-0147",
        "is_free": 0,
        "name": "Asher"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0155_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0155.png",
        "id": "vc-timbre-0155",
        "is_free": 0,
        "name": "Aiden"
    },
     {
        "audio_url": "https://audio.example/voice_changer/vc-timbre-0007_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0007.png",
        "id": "vc-timbre-0007",
        "is_free": 0,
        "name": "Young male voice"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0015_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0015.png",
        "id": "vc-timbre-0015",
        "is_free": 0,
        "name": "Mellow male voice"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0019_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0019.png",
        "id": "vc-timbre-0019",
        "is_free": 0,
        "name": "Male announcer"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0020_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0020.png",
        "id": "vc-timbre-0020",
        "is_free": 0,
        "name": "Magnetic male voice"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0014_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0014.png",
        "id": "vc-timbre-0014",
        "is_free": 1,
        "name": "Handsome boy"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0030_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0030.png",
        "id": "vc-timbre-0030",
        "is_free": 0,
        "name": "Mature male voice"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0033_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0033.png",
        "id": "vc-timbre-0033",
        "is_free": 0,
        "name": "Graceful boy"
    },
    {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0028_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0028.png",
        "id": "vc-timbre-0028",
        "is_free": 1,
        "name": "Little boy voice"
    },
     {
        "audio_url": "http://audio.example/voice_changer/English_HoarseOldMan.mp3",
        "avatar_url": "https://images.example/voice_changer/Hoarse%20old%20man.png",
        "id": "Hoarse old man",
        "is_free": 0,
        "name": "Hoarse old man"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_SantaClaus.mp3",
        "avatar_url": "https://images.example/voice_changer/Santa%20Claus.png",
        "id": "Santa Claus",
        "is_free": 0,
        "name": "Santa Claus"
    },
     {
        "audio_url": "http://audio.example/voice_changer/vc-timbre-0144_English.mp3",
        "avatar_url": "https://images.example/voice_changer/vc-timbre-0144.png",
        "id": "vc-timbre-0144",
        "is_free": 0,
        "name": "Saint Nick"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_IronMan.mp3",
        "avatar_url": "https://images.example/voice_changer/Iron%20Man.png",
        "id": "Iron Man",
        "is_free": 0,
        "name": "Iron Man"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Megatron.mp3",
        "avatar_url": "https://images.example/voice_changer/Megatron.png",
        "id": "Megatron",
        "is_free": 1,
        "name": "Megatron"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Transformers.mp3",
        "avatar_url": "https://images.example/voice_changer/Transformers.png",
        "id": "Transformers",
        "is_free": 1,
        "name": "Transformers"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_SpongeBob.mp3",
        "avatar_url": "https://images.example/voice_changer/SpongeBob.png",
        "id": "SpongeBob",
        "is_free": 0,
        "name": "SpongeBob"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Chipmunks.mp3",
        "avatar_url": "https://images.example/voice_changer/Chipmunks.png",
        "id": "Chipmunks",
        "is_free": 0,
        "name": "Chipmunks"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_SpaceSquirrel.mp3",
        "avatar_url": "https://images.example/voice_changer/Space%20Squirrel.png",
        "id": "Space Squirrel",
        "is_free": 0,
        "name": "Space Squirrel"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Goblin.mp3",
        "avatar_url": "https://images.example/voice_changer/Goblin.png",
        "id": "Goblin",
        "is_free": 0,
        "name": "Goblin"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_WolfMan.mp3",
        "avatar_url": "https://images.example/voice_changer/Wolf%20Man.png",
        "id": "Wolf Man",
        "is_free": 0,
        "name": "Wolf Man"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Ghost.mp3",
        "avatar_url": "https://images.example/voice_changer/Ghost.png",
        "id": "Ghost",
        "is_free": 0,
        "name": "Ghost"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_NightmarePuppet.mp3",
        "avatar_url": "https://images.example/voice_changer/Nightmare%20Puppet.png",
        "id": "Nightmare Puppet",
        "is_free": 0,
        "name": "Nightmare Puppet"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Monster.mp3",
        "avatar_url": "https://images.example/voice_changer/Monster.png",
        "id": "Monster",
        "is_free": 0,
        "name": "Monster"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Venom.mp3",
        "avatar_url": "https://images.example/voice_changer/Venom.png",
        "id": "Venom",
        "is_free": 0,
        "name": "Venom"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_DeadRobot.mp3",
        "avatar_url": "https://images.example/voice_changer/Dead%20Robot.png",
        "id": "Dead Robot",
        "is_free": 0,
        "name": "Dead Robot"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Devil.mp3",
        "avatar_url": "https://images.example/voice_changer/Devil.png",
        "id": "Devil",
        "is_free": 0,
        "name": "Devil"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_CaveMonster.mp3",
        "avatar_url": "https://images.example/voice_changer/Cave%20monster.png",
        "id": "Cave monster",
        "is_free": 0,
        "name": "Cave monster"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_DarthVader.mp3",
        "avatar_url": "https://images.example/voice_changer/Darth%20Vader.png",
        "id": "Darth Vader",
        "is_free": 0,
        "name": "Darth Vader"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_SiliconBasedLife.mp3",
        "avatar_url": "https://images.example/voice_changer/Silicon-based%20life.png",
        "id": "Silicon-based life",
        "is_free": 0,
        "name": "Silicon-Based life"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_WeirdRobot.mp3",
        "avatar_url": "https://images.example/voice_changer/Weird%20Robot.png",
        "id": "Weird Robot",
        "is_free": 0,
        "name": "Weird Robot"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Dragon.mp3",
        "avatar_url": "https://images.example/voice_changer/Dragon.png",
        "id": "Dragon",
        "is_free": 0,
        "name": "Dragon"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Astronaut.mp3",
        "avatar_url": "https://images.example/voice_changer/Astronaut.png",
        "id": "Astronaut",
        "is_free": 0,
        "name": "Astronaut"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Helium.mp3",
        "avatar_url": "https://images.example/voice_changer/Helium.png",
        "id": "Helium",
        "is_free": 0,
        "name": "Helium"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Arena.mp3",
        "avatar_url": "https://images.example/voice_changer/Arena.png",
        "id": "Arena",
        "is_free": 0,
        "name": "Arena"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Underwater.mp3",
        "avatar_url": "https://images.example/voice_changer/Underwater.png",
        "id": "Underwater",
        "is_free": 0,
        "name": "Underwater"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Echo.mp3",
        "avatar_url": "https://images.example/voice_changer/Echo.png",
        "id": "Echo",
        "is_free": 0,
        "name": "Echo"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Broadcast.mp3",
        "avatar_url": "https://images.example/voice_changer/Broadcast.png",
        "id": "Broadcast",
        "is_free": 0,
        "name": "Broadcast"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Telephone.mp3",
        "avatar_url": "https://images.example/voice_changer/Telephone.png",
        "id": "Telephone",
        "is_free": 0,
        "name": "Telephone"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Cave.mp3",
        "avatar_url": "https://images.example/voice_changer/Cave.png",
        "id": "Cave",
        "is_free": 0,
        "name": "Cave"
    },
    {
        "audio_url": "http://audio.example/voice_changer/English_Fan.mp3",
        "avatar_url": "https://images.example/voice_changer/Fan.png",
        "id": "Fan",
        "is_free": 0,
        "name": "Fan"}]"""
                ) as String, NewVoiceBean::class.java
            )
        }.onSuccess {
            // Only category "0" copies its bean list into viewModel.voices, and other categories
            // leave that field as it was. The raw NewVoiceBean list is stored, not the UI items
            // built below. This happens whether the list came from the server, the cache or the
            // built-in array.
            if (category.id == "0") {
                viewModel.voices = it
            }
            // Here the locked flag depends on each bean: an item is locked only when the bean is
            // not free and freeOnly is false. For example, is_free false with freeOnly false gives
            // locked true; is_free true gives false; with freeOnly true every item gets false.
            // Each bean is passed as the item's payload, as in the customized path.
            val newVoiceList = it.map { payLoad ->
                NewVoiceUIBean(
                    payLoad.name, 0, payLoad.icon, !payLoad.is_free && !freeOnly, payLoad
                ).apply {
                    // This is the same per-item check as in the customized branch, made against
                    // the download manager current at the time each item is built.
                    val voiceExist = viewModel.downloadManager.value.isAudioFileExist(this)
                    // initState gets STATE_NORMAL when the audio file exists and STATE_NO_AUDIO
                    // otherwise. This runs inside map, so every item has its state set before the
                    // list is published.
                    initState(
                        if (voiceExist) {
                            NewVoiceUIBean.STATE_NORMAL
                        } else {
                            NewVoiceUIBean.STATE_NO_AUDIO
                        }
                    )
                }
            }
            // This line is reached only when the outer block succeeded. An empty list from the
            // server or the cache is still published, replacing whatever list playingState held
            // before.
            viewModel.playingState.value = category to newVoiceList
        }
        // runCatching catches the exception, so this line runs after both success and failure of
        // the block above. It is the only hide() call on the non-customized path.
        viewModel.reporter.hide()
    }

}
