/*
 * Shows a fixed set of bundled asset images as thumbnails in a RecyclerView grid, opens a detail
 * screen on tap, and offers set-as-wallpaper and share actions from a long-press context menu. The
 * context menu handler stores the chosen position, asks for external-storage write permission when
 * needed, and then calls setAsWallpaper, either directly or from onRequestPermissionsResult once
 * permission is granted. Setting a wallpaper copies the asset to a uniquely named file under the
 * public pictures folder, registers that file with the media store, and offers it through an
 * attach-data chooser, falling back to WallpaperManager. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast only while wallpaperSetPending is set.
 */
package com.fenmelio.wallpaperhd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Miniature view of the gallery's images, in a grid or linear list format.
 * Implemented as an adapter view using RecyclerView.
 */
public class Gallery127146 extends AndromoActivity {

	// Parent hierarchy checker
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	/**
	 * The value -1 means the id is not assigned yet; onCreate fills it from GalleryIdProvider only
	 * in that case.
	 */
	int galleryId = -1;

	PhotoAdapter photoAdapter;
	/**
	 * Set to 2 before a permission request so that onRequestPermissionsResult can match it and
	 * resume the wallpaper flow; the rationale dialog reads it when the button is clicked.
	 */
	int permissionRequestCode;
	private int selectedIndex = -1;
	/**
	 * Adapter position chosen from the context menu, kept across the asynchronous permission
	 * request so onRequestPermissionsResult knows which photo to use.
	 */
	private int selectedPosition;
	/**
	 * Fixed when the activity is constructed; when false, the context menu omits the wallpaper
	 * item and setAsWallpaper does nothing.
	 */
	private boolean canSetWallpaper=!WallpaperSupport.isDisabled();
	/**
	 * Together with canSetWallpaper, decides whether view holders register a context menu listener
	 * at all.
	 */
	private boolean canShare = true;

	// Are we waiting for a wallpaper change?
	private boolean wallpaperSetPending = false;

	// Wallpaper change receiver
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();

	// Thumbnail size and column count; dynamically determined based on screen size
	private int thumbnailSize = 0;
	/**
	 * Computed in onCreate from the display width and passed to the GridLayoutManager.
	 */
	private int columnCount = 0;

	// Layout manager
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Null when the layout has no R.id.recycler, in which case onCreate skips all thumbnail setup.
	 */
	protected RecyclerView recyclerView;
	// 0 - linear, 1 - grid
	private int layoutType = 1;
	/**
	 * Converts a Photo index position to a URI path for the photo index file.
	 * @param index photo index position (0 is the first photo index)
	 * @return photo index path
	 */
	private String getPhotoAssetPath(int index) {
		// The array is read again on each call, and index must lie within its bounds. Positions
		// from the adapter, which counts photo_index_files, are used to index this photo_files
		// array.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery127146_photo_files);
		// An empty entry produces "", which callers treat as "no photo" and skip export, wallpaper
		// and share.
		if (!"".equals(photoFiles[index])) {
			return "Gallery127146/gallery_740693_578290_127146/" + photoFiles[index];
		}
		return "";
	}

	/**
	 * Generates a unique file path (by adding a numeric suffix) so as to avoid
	 * overwriting an existing file.
	 *
	 * @param dir
	 *            target directory
	 * @param name
	 *            base file name
	 * @param ext
	 *            extension
	 * @return string representing a non-existing file of the form "filenameN.ext"
	 *         where "N" is a non-negative integer number
	 */
	private static String uniqueFilePath(String dir, String name, String ext) {
		String base = name;
		int count = 0;
		name = base + ext;
		File f = new File(dir, name);
		while (f.exists()) {
			count++;
			name = base + count + ext;
			f = new File(dir, name);
		}
		return "file://" + dir + File.separator + name;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1, and closes both streams in finally; failures
	 * from the copy or the close are logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File destFile) throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try {
			byte[] buffer = new byte[8192];
			int len;
			inputStream = new BufferedInputStream(afd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The error is rethrown after logging, so exportPhotoToStorage skips the media scan
			// for a partial copy and returns no URI.
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	private Uri exportPhotoToStorage(int position, boolean isWallpaper) {
		String assetPath = getPhotoAssetPath(position);
		if (assetPath == "") {
			return null;
		}
		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) {
			return null;
		}
		String assetFileName = assetUri.getLastPathSegment();
		// Asset names must contain a dot; with none, lastIndexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String fileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
		String imageName = "image";
		String imageExt = ".jpg";
		// Wallpaper copies are named "wallpaper" and keep the asset's extension, so city.png
		// becomes wallpaper.png or wallpaperN.png; other copies use the asset file name as the
		// base.
		if (isWallpaper) {
			imageName = "wallpaper";
			if (assetFileName == null || "".equals(assetFileName)) {
				imageExt = ".jpg";
			} else {
				imageExt = assetFileName.substring(assetFileName.lastIndexOf("."));
			}
		} else {
			if (assetFileName == null || "".equals(assetFileName)) {
				imageName = "image";
				imageExt = ".jpg";
			} else {
				imageName = assetFileName;
				imageExt = fileExt;
			}
		}
		// Save destination
		File dir;
		// API 8 and later use the public Pictures directory constant; older builds assemble the
		// same Pictures path under the external storage root.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir =
					new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Fenmelio Wallpaper HD");
		} else {
			dir =
					new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Fenmelio Wallpaper HD");
		}
		// Creates the folder and any missing parents on the first export.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String filePath = dir.getAbsolutePath();
		if (filePath != null) {
			filePath = uniqueFilePath(filePath, imageName, imageExt);
		}
		Uri fileUri = null;
		File imageFile = null;
		if (filePath != null) {
			fileUri = Uri.parse(filePath);
			if (fileUri != null) {
				imageFile = new File(fileUri.getPath());
			}
		}
		if (imageFile != null) {
			try {
				AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
				copyAssetToFile(assetFileDescriptor, imageFile);
				// The media scan broadcast asks the system to index the new file; setAsWallpaper
				// then looks the file up in the media store by its path.
				Intent scanFileIntent =
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
				sendBroadcast(scanFileIntent);
			} catch (IOException e) {
				// An IOException from openFd or the copy returns null, which setAsWallpaper
				// reports with a failure toast.
				e.printStackTrace();
				return null;
			}
		}
		return fileUri;
	}
	/**
	 * Does nothing unless canSetWallpaper is true. It either hands an exported copy to a "set as"
	 * chooser or streams the asset straight into WallpaperManager.
	 */
	@SuppressLint("InlinedApi")
	private void setAsWallpaper(int position) {
		if (canSetWallpaper) {
			// On API 9 and later, or when the alternate handler supports attach-data, the chooser
			// path is used; otherwise the else branch sets the wallpaper directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || AlternateWallpaperHandler.supportsAttachData()) {
				if (canSetWallpaper) {
					String assetPath = getPhotoAssetPath(position);
					if (assetPath != "") {
						// An exported copy is needed because the chooser is given a media store
						// content URI, not an asset path.
						Uri fileUri = exportPhotoToStorage(position, true);
						if (fileUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File file = new File(fileUri.getPath());
						String file_location = file.getAbsolutePath();
						Uri fileLocationUri = null;
						String[] projection = { MediaStore.Images.Media._ID };
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
								MediaStore.Images.Media.DATA + "=? ",
								new String[] {file_location}, null);
						// If the scan has already indexed the file, its _ID is reused; for
						// example, id 57 gives the images URI followed by /57.
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							fileLocationUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf( id ));
						} else if (file.exists()) {
							// If the file is not indexed yet, a new media store row is inserted
							// that holds only the file path.
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, file_location);
							fileLocationUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (fileLocationUri != null) {
							Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							setAsIntent.setDataAndType(fileLocationUri, "image/*");
							setAsIntent.putExtra("mimeType", "image/*");
							setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
									Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								if (AlternateWallpaperHandler.canHandle()) {
									AlternateWallpaperHandler.handle(this);
								} else {
									try {
										// OK, try again using the standard Wallpaper Manager
										if (assetPath != "") {
											try {
												// The flag is set before setStream so that the
												// wallpaper-changed broadcast triggers the success
												// toast; it is cleared on IOException so that a
												// later, unrelated change shows no toast.
												wallpaperSetPending = true;
												InputStream is = getResources().getAssets().open(assetPath);
												WallpaperManager manager = WallpaperManager.getInstance(this);
												try {
													manager.setStream(is);
												} finally {
													// The asset stream is closed even when setStream
													// throws.
													is.close();
												}
												getActivityTitleForAnalytics();
											} catch(IOException ex) {
												wallpaperSetPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException ex) {
										// Do nothing
									}
								}
							}
						}
					}
				}
			} else {
				// Below API level 9, set the wallpaper directly through the WallpaperManager
				String assetPath = getPhotoAssetPath(position);
				// Same direct WallpaperManager path as the fallback above, with the same
				// pending-flag handling.
				if (assetPath != "") {
					try {
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(assetPath);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try {
							manager.setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch(IOException ex) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery127146_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// A single static checker is shared by all instances of this activity.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The group id selects the action (1 is wallpaper, 3 is share, as added in
	 * onCreateContextMenu) and the item id carries the adapter position; for example, choosing
	 * share after a long-press on position 4 gives group 3, id 4.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		int menuId = item.getItemId();
		// Items with id -1 are passed to the superclass.
		if (menuId == -1) {
			result = super.onContextItemSelected(item);
		} else {
			// Handle context menu selection
			switch (item.getGroupId()) {
				case 1:
					if (canSetWallpaper) {
						// Request code 2 matches the case in onRequestPermissionsResult that
						// resumes the flow using selectedPosition.
						permissionRequestCode = 2;
						selectedPosition = menuId;
						// If permission is already granted, the wallpaper is set at once;
						// otherwise the request finishes asynchronously.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When the system asks for a rationale, a dialog explains the need
							// first; OK requests the permission again, and Cancel leaves the
							// wallpaper unchanged.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery127146.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};
								new AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create()
										.show();
							} else {
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
						} else {
							setAsWallpaper(selectedPosition);
						}
					}
					// The item counts as handled even while the permission request is still
					// pending.
					result = true;
					break;
				// onCreateContextMenu adds no items in group 2, so this case only consumes the
				// selection.
				case 2:
					// Unused
					result = true;
					break;
				case 3:
					if (canShare) {
						Intent intent = null;
						if (canShare) {
							// Shares through a content URI built from the provider authority plus
							// the asset path, so the receiving app reads the asset through that
							// provider and no storage permission is requested here.
							intent = new Intent (Intent.ACTION_SEND);
							intent.setType("image/jpeg");

							String assetPath = getPhotoAssetPath(menuId);
							if (assetPath != "") {
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.fenmelio.wallpaperhd.provider.FileAssetProvider/" + assetPath));
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							} else {
								// An empty asset path leaves the intent null, so nothing is
								// started.
								intent = null;
							}
						}
						if(intent != null){
							startActivity(intent);
						}
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Listen for changes to wallpaper
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the whole lifetime of the activity; this pairs with the unregister call
		// in onDestroy.
		registerReceiver(wallpaperChangedReceiver, filter);

		if (galleryId == -1) {
			galleryId = GalleryIdProvider.getGalleryId(this);
		}

		setToolbarTitle(R.string.Gallery127146_activity_title);

		// Thumbnail list set up
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Sizing example: on a 1000x1920 display, min(333, 640) = 333 and 1000/333 = 3, which
			// is below 3.003, so columns become 4 and the thumbnail size becomes 1000/4 = 250.
			// Rounding the column count up keeps thumbnails at no more than a third of the smaller
			// dimension, while dividing the width by the column count fills the width.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < display.getWidth() / (double) thumbnailSize) {
				columnCount++;
			}
			thumbnailSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			// layoutType is 1 here, so a grid is used; unknown values fall back to a linear list.
			switch (layoutType) {
				// Linear layout
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				// Grid layout
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The adapter is created after thumbnailSize is known because each view holder reads
			// thumbnailSize in its constructor.
			photoAdapter = new PhotoAdapter(this);
			if (layoutType == 1) {
				// For grid layout, add spacing decoration
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(photoAdapter);
		}

		// The ad view is looked up whether or not the recycler view was found.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		ContentAdHelper.showContentAd(this, adLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onCreate always registers the receiver, so this matching unregister has a registration
		// to remove.
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Storage permission requested for setting the wallpaper
			case 2:
				// grantResults can be empty when the request is interrupted; in that case, as with
				// a denial, nothing happens.
				if ( grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// Supplies the views that onCreate looks up by id.
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Reads and clears the outer activity's wallpaperSetPending flag; wallpaper changes that
	 * arrive while the flag is false produce no toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	/**
	 * Adapter for the photo index table, implemented via RecyclerView.
	 */
	public final class PhotoAdapter
			extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
		/**
		 * View holder for photo thumbnail entry.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			/**
			 * Stays null if the entry layout has no R.id.thumbnail; onBindViewHolder checks for
			 * this.
			 */
			ImageView thumbnail = null;

			/**
			 * ctor
			 *
			 * @param entryView
			 *            view that will hold this entry
			 */
			public PhotoViewHolder(View entryView) {
				super(entryView);
				entryView.setOnClickListener(this);
				// Long-press opens a menu only when at least one action is enabled.
				if (canSetWallpaper || canShare) {
					entryView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) entryView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail becomes a square of the thumbnailSize computed in onCreate,
					// so the columns together fill the screen width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				// getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
				// current position, and that value is passed on unchanged.
				int index = getAdapterPosition();
				// Find the respective photo index activity and start it
				try {
					// The detail activity is found by class name, and a missing class makes the
					// click do nothing; CLEAR_TOP reuses an existing instance in the task instead
					// of stacking a new one.
					Class<?> cls = Class.forName("com.fenmelio.wallpaperhd.Gallery127146_Content");
					Intent intent = new Intent(Gallery127146.this, cls);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", index);
					ActivityStarter.start(Gallery127146.this, intent);
				} catch (ClassNotFoundException e) {
					// do nothing
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu,
												  View v, ContextMenu.ContextMenuInfo menuInfo) {
				int index = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					// The item id holds the adapter position so that onContextItemSelected knows
					// which photo was pressed.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}

		private ThumbnailLoader imageLoader = null;
		int fileArrayId = R.array.Gallery127146_photo_index_files;
		Resources resources = getResources();
		/**
		 * Read once when the adapter is built; its length is the item count.
		 */
		String[] photoFiles = resources.getStringArray(fileArrayId);
		private final LayoutInflater inflater;

		private Context context;

		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = ThumbnailLoader.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(PhotoViewHolder holder, int position) {
			// Initialize thumbnail
			if (holder != null && holder.thumbnail != null) {
				// Uses the same asset folder prefix as getPhotoAssetPath, so the thumbnail and the
				// exported or shared photo come from the same directory.
				String assetPath = "Gallery127146/gallery_740693_578290_127146/" + photoFiles[position];
				// Get photo index thumbnail
				ThumbnailTarget callback = new ThumbnailTarget(holder.thumbnail, assetPath);
				// The tag records the path this view is waiting for; it is cleared when load
				// returns a drawable immediately.
				holder.thumbnail.setTag(assetPath);
				// Use the cached image if available; otherwise it is loaded asynchronously
				BitmapDrawable bmDrawable = imageLoader.load(assetPath, callback);
				if (bmDrawable != null) {
					holder.thumbnail.setImageDrawable(bmDrawable);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates with the parent for layout parameters but without attaching, because
			// RecyclerView attaches item views itself.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}
	}
}
