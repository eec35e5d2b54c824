/*
 * Loads a string-array resource of "key|value" entries into an insertion-ordered map from tag to
 * sound id. It turns a tag into an asset path by joining the subclass's directory, the sound id
 * and ".mp3". The constructor stores the context, and isFileExist later uses it to check the built
 * path with Storage.isExistAsset.
 */
package jp.dorravel.common.media;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.dorravel.framework.maidengine.util.Storage;

public abstract class MediaAssetMap {
	private static final String EXTENSION = ".mp3";
	private Map<String, String> mTagToSoundIdMap;

	public MediaAssetMap(Context context, int stringArraysRID) throws MediaDataException{
		mContext = context;
		init(context, stringArraysRID);
	}

	/**
	 * 引数に指定されたリソース中のkey_value部分を 「 | 」で分割した１つめをキー、２つめを値としてマッピングする。
	 * @param Rid
	 */
	protected void init(Context context, int Rid) throws MediaDataException{
		String[] array = context.getResources().getStringArray(Rid);
		mTagToSoundIdMap = new LinkedHashMap<String, String>();

		if(array != null && array.length > 0){
			for(String element : array){
				// "greet|v001" splits into ["greet", "v001"]. "a|b|c" gives three parts and
				// "greet|" gives one, because trailing empty strings are dropped; both throw
				// MediaDataException and abort construction. For a duplicate key, the later value
				// replaces the earlier one but keeps the key's first position.
				String[] kv = element.split("\\|");
				if (kv == null || kv.length != 2) {
					throw new MediaDataException("Illegal key value format: " + element);
				} else {
					String Tag = kv[0];
					String voiceId = kv[1];
					mTagToSoundIdMap.put(Tag, voiceId);
				}

			}
		}
	}

	/**
	 * 共通処理
	 * ファイル拡張子
	 */
	@SuppressWarnings("unused")
	protected String getExtension(){
		return EXTENSION;
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller affect later lookups.
	 */
	public Map<String, String> getMap(){
		return mTagToSoundIdMap;
	}

	/**
	 * SoundIdを取得する
	 *
	 * @return
	 */
	public String getSoundId(String Tag){
		// Returns null for a tag that was not in the resource.
		return mTagToSoundIdMap.get(Tag);
	}

	private Context mContext;

	/**
	 * サウンドファイルが存在するかチェックする
	 */
	@SuppressWarnings("unused")
	public boolean isFileExist(String Tag){
		return Storage.isExistAsset(mContext, getFilePath(Tag));
	}

	/**
	 * サウンドファイルのパスを取得する
	 * @return
	 */
	@SuppressWarnings("unused")
	public String getFilePath(String Tag){
		String soundId = getSoundId(Tag);
		// An unknown tag yields a null sound id, which StringBuilder.append writes as the text
		// "null".
		return getFilePathFromSoundId(soundId);
	}

	/**
	 * サウンドのパスを取得する
	 * @param soundId
	 */
	protected String getFilePathFromSoundId(String soundId){
		StringBuilder builder = new StringBuilder(getDir())
		.append(soundId)
		.append(getExtension());
		return builder.toString();
	}

	/**
	 * サウンドファイルが存在するディレクトリパスを取得する
	 */
	protected abstract String getDir();

}
