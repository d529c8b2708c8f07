/*
 * Adapts a list of FileEntry rows to an Android list, recycling row views through ViewHolder and
 * choosing an icon and type badge per row. Clicks go through onItemClick, which reports
 * directories and files to the FileActionListener. Opening a directory clears the list until the
 * owner supplies new entries through setItems. deleteEntry removes a path with rm through
 * RootChecker's executor and drops the entry from the list only when no error comes back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
    private List<FileEntry> items = null;
    private LayoutInflater inflater = null;
    private Context context;

    private FileActionListener listener;

    public FileListAdapter(List<FileEntry> items, Context context, FileActionListener listener)
    {
        this.items = items;
        this.context = context;
        this.listener = listener;

        // The inflater comes from the application context rather than the passed-in context, which
        // is used only for toasts.
        inflater = (LayoutInflater) AssistApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads the name back from nameView, so getView must set the text before calling this.
     */
    private void bindItemView(final ViewHolder viewHolder, final boolean isDir)
    {
        String name = viewHolder.nameView.getText().toString();

        if(isDir) {
            viewHolder.typeView.setVisibility(View.GONE);
            viewHolder.iconView.setImageResource(
                    R.drawable.tool_file_manager_dir_icon);
        } else {
            // The extension is whatever follows the last dot, and a dot at index 0 is ignored. For
            // example, "Notes.TXT" gives TXT (matched case-insensitively), "a.tar.gz" gives gz,
            // and ".bashrc" gives none, so it gets the plain file icon.
            int dot = name.lastIndexOf(".");
            String extension = "";
            if ((dot != -1) && (dot != 0)) {
                extension = name.substring(dot + 1);
            }

            if (extension.equalsIgnoreCase("txt")) {
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText("TXT");
                viewHolder.iconView.setImageResource(R.drawable.txticon);
            } else if (extension.equalsIgnoreCase("xml")) {
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText("XML");
                // XML files reuse the text icon but get their own badge.
                viewHolder.iconView.setImageResource(R.drawable.txticon);
            } else if (extension.equalsIgnoreCase("db")) {
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView.setText("DB");
                viewHolder.iconView.setImageResource(R.drawable.dbicon);
            } else {
                viewHolder.typeView.setVisibility(View.GONE);
                viewHolder.iconView.setImageResource(
                        R.drawable.tool_file_manager_file_icon);
            }
        }
    }

    public FileEntry getEntry(int position) {
        if (items != null) {
            return items.get(position);
        }

        return null;
    }

    public void setItems(List<FileEntry> entries)
    {
        items = entries;
        notifyDataSetChanged();
    }

    private static String shellQuote(String s) {
        // Wraps s in single quotes and replaces each single quote with '\'' (close, escaped quote,
        // reopen). So it's becomes 'it'\''s', and the shell receives one literal argument.
        return "'" + s.replace("'", "'\\''") + "'";
    }

    public void deleteEntry(FileEntry entry) {
        String command = "rm -f -r " + shellQuote(entry.path);
        ShellResult result = new RootChecker().executor.execute(command);

        // A non-null error is shown as a toast and the entry stays listed. Otherwise that same
        // object is removed from items and the list refreshes.
        if (result.error != null) {
            Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show();
        } else {
            items.remove(entry);
            notifyDataSetChanged();
        }
    }

    public void onItemClick(int pos)
    {
        FileEntry entry = items.get(pos);

        // An entry with an empty path that is not a directory is the root marker FileLister puts
        // first at the top level; clicking it only shows a toast.
        if (entry.path.isEmpty() && !entry.directory) {
            Toast.makeText(context, "根目录", Toast.LENGTH_LONG).show();
            return;
        }

        if(entry.directory) {
            listener.onDirectoryOpen(entry.path);
            // Items are nulled after the callback, so getCount reports 0 until setItems supplies
            // the new directory.
            items = null;
            notifyDataSetChanged();
        }
        else {
            // A non-directory whose path is exactly "sdcard" is still opened as a directory.
            if (!entry.directory && entry.path.equals("sdcard")) {
                listener.onDirectoryOpen(entry.path);
                items = null;
                notifyDataSetChanged();
            } else {
                listener.onFileOpen(entry.path);
            }
        }
    }

    @Override
    public int getCount()
    {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return (items != null) ? items.get(position).name : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result = convertView;
        if(convertView == null) {
            // Inflated without a parent. The holder stored in the tag lets recycled rows skip the
            // findViewById lookups.
            result = inflater.inflate(R.layout.item_user_data_file, null);

            ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView) result.findViewById(R.id.item_userdata_file);
            holder.iconView = (ImageView) result.findViewById(R.id.imageView2);
            holder.typeView = (TextView) result.findViewById(R.id.id_filetype);
            result.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) result.getTag();
        holder.nameView.setText((String) getItem(position));
        holder.nameView.setTag(items.get(position));

        bindItemView(holder, items.get(position).directory);

        return result;
    }
}
