/*
 * Turns each kind of server response into FlexibleAdapter items, mostly ItemHeader sections with
 * row items as children. Each header builder links both ways: the child gets setHeader(header) and
 * the header gets addChild(child). Headers join the result in input order, and in groupByCategory
 * in order of first appearance. Header keys carry prefixes such as "cat", "h", "h6" or "errorA",
 * and child keys start with "i", except in buildVideoItems. Null handling differs from method to
 * method, so check each one before passing null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import quarenex.tivimodule.data.holder.ItemHL;
import quarenex.tivimodule.data.holder.ItemHeader;
import quarenex.tivimodule.data.holder.ItemYVideo;

public class ChannelItemBuilder {
    /**
     * Builds the single football section, keyed "cat_tv11_header", from config.channels. A null
     * config or a null channels list throws NullPointerException.
     */
    public static AbstractFlexibleItem buildScheduleHeader(ChannelConfig config) {
        ItemHeader header = new ItemHeader("cat_tv11_header", "Bóng đá");
        // Each time is parsed with pattern HH:mm dd/MM/yyyy in the default time zone. A time in
        // any other format makes parseMillis throw IllegalArgumentException, which aborts the
        // whole build. For example, a 20:00 start is still kept at 22:29. The cut-off is applied
        // only when this method runs; rows are not dropped later.
        for (ChannelConfig.ChannelDetails detail : config.channels) {
            // skip hidden entries and matches that started more than 2.5 hours ago
            if (detail.debug || DateTimeFormat.forPattern("HH:mm dd/MM/yyyy").parseMillis(detail.time) + 9000000L < System.currentTimeMillis())
                continue;
            ChannelDetailsItem item = new ChannelDetailsItem("i" + detail.id, detail);
            item.setHeader(header);
            header.addChild(item);
        }
        return header;
    }

    /**
     * Every event becomes a row under one "Live" header, with no filtering and no null check. A
     * null response or a null items list throws NullPointerException.
     */
    public static AbstractFlexibleItem buildLiveHeader(ScheduleResponse response) {
        ItemHeader header = new ItemHeader("cat_tv16_header", "Live");
        for (ScheduleResponse.ScheduleEvent event : response.items) {
            LiveItem item = new LiveItem("i" + event.eventId, event);
            item.setHeader(header);
            header.addChild(item);
        }
        return header;
    }

    /**
     * Debug entries are skipped. A null config gives an empty list, but a null channels list still
     * throws.
     */
    public static List<AbstractFlexibleItem> groupByCategory(ChannelConfig config) {
        if (config == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (ChannelConfig.ChannelDetails detail : config.channels) {
            if (detail.debug) continue;
            // Entries are grouped by categoryId, not by position. The loop scans the headers built
            // so far for the key "cat"+categoryId and reuses a match, or else appends a new header
            // titled with this entry's category. For example, categories 3, 5, 3 give header cat3
            // with two children, then cat5. The scan is linear, so the cost grows with entries
            // times headers.
            ItemHeader header = null;
            for (AbstractFlexibleItem existing : items) {
                if (!(existing instanceof ItemHeader)) continue;
                if (((ItemHeader) existing).key.equals("cat" + detail.categoryId)) {
                    header = (ItemHeader) existing;
                    break;
                }
            }
            if (header == null) {
                header = new ItemHeader("cat" + detail.categoryId, detail.category);
                items.add(header);
            }
            ChannelDetailsItem item = new ChannelDetailsItem("i" + detail.id, detail);
            item.setHeader(header);
            header.addChild(item);
        }
        return items;
    }

    /**
     * Unlike the other list builders, a null response gives null rather than an empty list. A new
     * header starts only when collection.id differs from the previous entry's id, so grouping
     * depends on response.data being ordered by id. An id that comes back after a different one
     * gets a second header with the same key.
     */
    public static List<AbstractFlexibleItem> buildGroupedHeaders(ChannelCollectionResponse response) {
        if (response == null) return null;
        List<AbstractFlexibleItem> items = new ArrayList<>();
        String[] groupNames = {"VTV", "HTV", "VTC", "Kenh dia phuong", "Kenh nuoc ngoai", "The thao", "Radio", "SCTV"};
        ItemHeader header = null;
        for (ChannelCollectionResponse.ChannelCollection collection : response.data) {
            if (header == null || !header.key.equals("h" + collection.id)) {
                // Ids map to groupNames starting at one: id 1 gives "VTV" and id 8 gives "SCTV".
                // An id below 1 or above 8 throws ArrayIndexOutOfBoundsException.
                header = new ItemHeader("h" + collection.id, groupNames[collection.id - 1]);
                items.add(header);
            }
            // The child key uses the collection name, not the id, so two collections with the same
            // name get the same key.
            ChannelCollectionItem item = new ChannelCollectionItem("i6" + collection.name, collection);
            item.setHeader(header);
            header.addChild(item);
        }
        return items;
    }

    /**
     * Builds a flat list with no headers. The raw List lets ItemHL objects go into the returned
     * List<AbstractFlexibleItem> without a compile-time type check.
     */
    public static List<AbstractFlexibleItem> buildHighlightItems(List<VideoListResponse.VideoItem> videoItems) {
        if (videoItems == null) return new ArrayList<>();
        List items = new ArrayList<>();
        for (VideoListResponse.VideoItem video : videoItems) {
            items.add(new ItemHL("i" + video.videoId, video));
        }
        return items;
    }

    public static List<AbstractFlexibleItem> buildRadioHeaders(ChannelGroupResponse response) {
        if (response == null) return new ArrayList<>();
        List<AbstractFlexibleItem> groupItems = new ArrayList<>();

        // Each category scans all of response.channels, so channels attach by categoryId whatever
        // their order. A channel whose categoryId matches no category is left out. The cost is
        // categories times channels.
        for (ChannelGroupResponse.CategoryInfo category : response.categories) {
            ItemHeader groupHeader = new ItemHeader("errorA" + category.id, category.categoryName);

            for (ChannelGroupResponse.ChannelGroupItem channel : response.channels) {
                if (channel.categoryId == category.id) {
                    // This writes into the response objects themselves. position becomes 0 for
                    // category channels here and 1 for radio channels below, so each model records
                    // which group it was placed in.
                    channel.position = 0;
                    ChannelGroupEntryItem channelItem = new ChannelGroupEntryItem("i" + channel.id, channel);
                    channelItem.setHeader(groupHeader);
                    groupHeader.addChild(channelItem);
                }
            }

            groupItems.add(groupHeader);
        }

        // The Radio header is always appended last, even when radioChannels is empty. Its key is
        // the plain "Radio", with no prefix.
        ItemHeader radioGroupHeader = new ItemHeader("Radio", "Radio");
        for (ChannelGroupResponse.ChannelGroupItem radioChannel : response.radioChannels) {
            radioChannel.position = 1;
            ChannelGroupEntryItem radioItem = new ChannelGroupEntryItem("i" + radioChannel.id, radioChannel);
            radioItem.setHeader(radioGroupHeader);
            radioGroupHeader.addChild(radioItem);
        }
        groupItems.add(radioGroupHeader);

        return groupItems;
    }

    /**
     * Builds one header per category group, in list order. A null channels list inside any group
     * throws NullPointerException.
     */
    public static List<AbstractFlexibleItem> buildHeadersFromList(List<CategoryResponse.CategoryGroup> categories) {
        if (categories == null) return new ArrayList<>();
        List<AbstractFlexibleItem> headerItems = new ArrayList<>();

        for (CategoryResponse.CategoryGroup category : categories) {
            ItemHeader header = new ItemHeader("errorA" + category.id, category.title);

            for (CategoryResponse.ChannelDetail channel : category.channels) {
                CategoryChannelItem item = new CategoryChannelItem("i" + channel.id, channel);
                item.setHeader(header);
                header.addChild(item);
            }

            headerItems.add(header);
        }

        return headerItems;
    }

    /**
     * A LinkedHashMap keeps insertion order, so sections appear in the order the map was filled.
     * Each map key is the header title and, with the "h6" prefix, the header key. Child keys join
     * group and name with no separator, so "ab"+"c" and "a"+"bc" give the same key.
     */
    public static List<AbstractFlexibleItem> buildMapHeaders(LinkedHashMap<String, ArrayList<ServerConfig.KenhEntry>> kenh) {
        if (kenh == null) return new ArrayList<>();
        List<AbstractFlexibleItem> items = new ArrayList<>();
        for (Map.Entry<String, ArrayList<ServerConfig.KenhEntry>> entry : kenh.entrySet()) {
            ItemHeader header = new ItemHeader("h6" + entry.getKey(), entry.getKey());
            for (ServerConfig.KenhEntry channel : entry.getValue()) {
                KenhEntryItem item = new KenhEntryItem("i" + channel.group + channel.name, channel);
                item.setHeader(header);
                header.addChild(item);
            }
            items.add(header);
        }
        return items;
    }

    /**
     * Builds one header per category with its children in match order. A null categories or
     * matches list throws NullPointerException.
     */
    public static List<AbstractFlexibleItem> buildSectionHeaders(MatchListResponse matchListResponse) {
        if (matchListResponse == null) return new ArrayList<>();
        List<AbstractFlexibleItem> sections = new ArrayList<>();

        for (MatchListResponse.MatchCategory category : matchListResponse.categories) {
            ItemHeader categoryHeader = new ItemHeader("errorA" + category.id, category.name);

            for (MatchListResponse.MatchInfo match : category.matches) {
                MatchViewItem matchItem = new MatchViewItem("i" + match.id, match);
                matchItem.setHeader(categoryHeader);
                categoryHeader.addChild(matchItem);
            }

            sections.add(categoryHeader);
        }

        return sections;
    }

    /**
     * Builds a flat list keyed by the raw video.id, with no "i" prefix and no header.
     */
    public static List<AbstractFlexibleItem> buildVideoItems(List<PlaylistLoader.PlaylistResult.PlaylistItem> videoList) {
        if (videoList == null) return new ArrayList<>();
        List<AbstractFlexibleItem> videoItems = new ArrayList<>();

        for (PlaylistLoader.PlaylistResult.PlaylistItem video : videoList) {
            videoItems.add(new ItemYVideo(video.id, video));
        }

        return videoItems;
    }

    /**
     * Array form of the same pattern. A null channels array inside any category throws
     * NullPointerException.
     */
    public static List<AbstractFlexibleItem> buildArrayHeaders(ChannelCategory[] channelCategories) {
        if (channelCategories == null) return new ArrayList<>();
        List<AbstractFlexibleItem> headerItems = new ArrayList<>();

        for (ChannelCategory category : channelCategories) {
            ItemHeader header = new ItemHeader("errorA" + category.categoryId, category.categoryName);

            for (ChannelCategory.ChannelInfo channel : category.channels) {
                ChannelInfoItem item = new ChannelInfoItem("i" + channel.channelId, channel);
                item.setHeader(header);
                header.addChild(item);
            }

            headerItems.add(header);
        }

        return headerItems;
    }

    public static AbstractFlexibleItem buildListHeader(String category, List<ChannelDataResponse.ChannelEntry> entries) {
        // An empty list gives null instead of an empty header. A null list throws
        // NullPointerException here.
        if (entries.size() == 0) return null;
        ItemHeader header = new ItemHeader("errorA" + category, category);

        for (ChannelDataResponse.ChannelEntry entry : entries) {
            ChannelEntryItem item = new ChannelEntryItem("i" + entry.channelId, entry);
            item.setHeader(header);
            header.addChild(item);
        }

        return header;
    }

    /**
     * Child keys join primaryName and secondaryName, so a null name becomes the text "null" inside
     * the key.
     */
    public static AbstractFlexibleItem buildMatchHeader(String eventTitle, LiveChannelResponse liveChannelResponse) {
        if (liveChannelResponse == null) return null;
        ItemHeader header = new ItemHeader("errorA" + eventTitle, eventTitle);
        
        for (LiveChannelResponse.LiveChannel channel : liveChannelResponse.channels) {
            MatchItem item = new MatchItem("i" + channel.primaryName + channel.secondaryName, channel);
            item.setHeader(header);
            header.addChild(item);
        }
        
        return header;
    }

    /**
     * Same shape as buildMatchHeader, but builds ChannelItem rows. The key joins team1Name and
     * team2Name, so the same pairing twice gives the same key.
     */
    public static AbstractFlexibleItem buildEventHeader(String eventTitle, MatchResponse matchResponse) {
        if (matchResponse == null) return null;
        ItemHeader header = new ItemHeader("errorA" + eventTitle, eventTitle);
        
        for (MatchResponse.MatchEntry match : matchResponse.matches) {
            ChannelItem channelItem = new ChannelItem("i" + match.team1Name + match.team2Name, match);
            channelItem.setHeader(header);
            header.addChild(channelItem);
        }
        
        return header;
    }

    /**
     * Children are keyed by their url, so two holders with the same url get the same key.
     */
    public static AbstractFlexibleItem buildNamedHeader(String title, List<ChannelLinkHolder> channels) {
        if (channels == null) return null;
        ItemHeader header = new ItemHeader("errorA" + title, title);
        
        for (ChannelLinkHolder holder : channels) {
            ChannelViewItem item = new ChannelViewItem("i" + holder.url, holder);
            item.setHeader(header);
            header.addChild(item);
        }
        
        return header;
    }

    public static List<AbstractFlexibleItem> buildNestedHeaders(SectionResponse sectionResponse) {
        if (sectionResponse == null) return new ArrayList<>();
        List<AbstractFlexibleItem> sections = new ArrayList<>();

        for (SectionResponse.SectionGroup group : sectionResponse.data) {
            ItemHeader groupHeader = new ItemHeader("errorA" + group.id, group.name);

            for (SectionResponse.SectionChannel channel : group.channels) {
                // This rewrites channel.icon in place. For example, imgUrl "base" and icon "a.png"
                // give "base/a.png". Running the builder again on the same response adds the
                // prefix again, giving "base/base/a.png".
                channel.icon = sectionResponse.imgUrl + "/" + channel.icon;
                SectionChannelItem channelItem = new SectionChannelItem("i" + channel.id, channel);
                channelItem.setHeader(groupHeader);
                groupHeader.addChild(channelItem);
            }

            sections.add(groupHeader);
        }

        return sections;
    }

    /**
     * There is no null check, so a null newsResponse or a null items list throws
     * NullPointerException. Child keys use the news title, so two items with the same title get
     * the same key.
     */
    public static AbstractFlexibleItem buildSingleHeader(NewsResponse newsResponse) {
        ItemHeader header = new ItemHeader("errorA" + newsResponse.title, newsResponse.title);
        
        for (NewsResponse.NewsItem news : newsResponse.items) {
            NewsEntryItem item = new NewsEntryItem("i" + news.title, news);
            item.setHeader(header);
            header.addChild(item);
        }
        
        return header;
    }

    /**
     * Wraps each NewsResponse the way buildSingleHeader does, one header per element in array
     * order. A null element throws NullPointerException.
     */
    public static List<AbstractFlexibleItem> buildHeaderArray(NewsResponse[] newsResponses) {
        if (newsResponses == null) return new ArrayList<>();
        
        List<AbstractFlexibleItem> result = new ArrayList<>();
        for (NewsResponse news : newsResponses) {
            ItemHeader header = new ItemHeader("errorA" + news.title, news.title);
            
            for (NewsResponse.NewsItem item : news.items) {
                NewsEntryItem newsItem = new NewsEntryItem("i" + item.title, item);
                newsItem.setHeader(header);
                header.addChild(newsItem);
            }
            
            result.add(header);
        }
        
        return result;
    }

    /**
     * Array form of the match section builder. A null array gives null, and a null element throws
     * NullPointerException at match.id.
     */
    public static AbstractFlexibleItem buildSubsectionHeader(String title, MatchListResponse.MatchInfo[] matches) {
        if (matches == null) return null;
        ItemHeader header = new ItemHeader("errorA" + title, title);
        
        for (MatchListResponse.MatchInfo match : matches) {
            MatchViewItem matchItem = new MatchViewItem("i" + match.id, match);
            matchItem.setHeader(header);
            header.addChild(matchItem);
        }
        
        return header;
    }

    /**
     * Children are keyed by stream name, so streams that share a name get the same key.
     */
    public static AbstractFlexibleItem buildTitledHeader(String title, NamedStream[] streams) {
        if (streams == null) return null;
        ItemHeader header = new ItemHeader("errorA" + title, title);
        
        for (NamedStream stream : streams) {
            NamedStreamItem item = new NamedStreamItem("i" + stream.name, stream);
            item.setHeader(header);
            header.addChild(item);
        }
        
        return header;
    }
}
